/*
 * Acts as a fragment container that answers lifecycle, saved-state, view-model, back-press and
 * view lookup queries by delegating to the FragmentActivity it wraps. The same activity is stored
 * three times, as host, activity and context. Next to it sit a Handler and a ComponentManager
 * created for each delegate. Consumer registration is forwarded by casting the host to
 * ConsumerRegistry, so the activity passed in must implement that interface.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ComponentDelegate extends FragmentContainer implements OnBackPressedDispatcherOwner, ViewModelStoreOwner, ConsumerRegistry, SavedStateRegistryOwner, AttachCallback {
    public final FragmentActivity host;
    public final FragmentActivity activity;
    public final FragmentActivity context;
    public final Handler handler;
    public final ComponentManager manager;

    public ComponentDelegate(FragmentActivity host) {
        this.host = host;
        // The no-argument Handler binds to the calling thread's Looper, so the delegate must be
        // constructed on a thread that has one; otherwise this constructor throws.
        Handler handler = new Handler();
        this.activity = host;
        this.context = host;
        this.handler = handler;
        this.manager = new ComponentManager();
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return this.host.getOnBackPressedDispatcher();
    }

    public final Lifecycle getLifecycle() {
        return this.host.getLifecycle();
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return this.host.getSavedStateRegistry();
    }

    /**
     * Throws ClassCastException when the host does not implement ConsumerRegistry; removeConsumer
     * below relies on the same cast.
     */
    public final void addConsumer(Consumer consumer) {
        ((ConsumerRegistry) this.host).addConsumer(consumer);
    }

    public final void removeConsumer(Consumer consumer) {
        ((ConsumerRegistry) this.host).removeConsumer(consumer);
    }

    /**
     * Reports a view only when the window exists and its decor view has already been created.
     * peekDecorView does not create the decor, so this check leaves the window untouched.
     */
    public final boolean onHasView() {
        Window window = this.host.getWindow();
        boolean hasView;
        if (window != null && window.peekDecorView() != null) {
            hasView = true;
        } else {
            hasView = false;
        }

        return hasView;
    }

    public final View onFindViewById(int id) {
        return this.host.findViewById(id);
    }

    public final void onAttached() {
    }

    public final ViewModelStore getViewModelStore() {
        return this.host.getViewModelStore();
    }
}
