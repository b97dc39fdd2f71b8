package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;

/**
 * Forwards dispatcher, lifecycle, state, consumer and store calls to the host. host, activity and
 * context are the same instance.
 */
public final class ComponentDelegate extends ViewContainer implements DispatcherOwner, ModelStoreOwner, ConsumerRegistry, StateOwner, AttachCallback {
    public final HostActivity host;
    public final HostActivity activity;
    public final HostActivity context;
    public final Handler handler;
    public final ComponentManager manager;

    public ComponentDelegate(HostActivity host) {
        this.host = host;
        // The no-argument Handler binds to the calling thread's Looper, so construction must
        // happen on a thread that has one.
        Handler handler = new Handler();
        this.activity = host;
        this.context = host;
        this.handler = handler;
        this.manager = new ComponentManager();
    }

    public final ActionDispatcher getActionDispatcher() {
        return this.host.getActionDispatcher();
    }

    public final LifecycleTracker getLifecycle() {
        return this.host.lifecycle;
    }

    public final ResourceHolder getStateRegistry() {
        return (ResourceHolder)this.host.stateController.value;
    }

    public final void addConsumer(ValueConsumer consumer) {
        this.host.addConsumer(consumer);
    }

    public final void removeConsumer(ValueConsumer consumer) {
        this.host.removeConsumer(consumer);
    }

    public final boolean hasContainerView() {
        Window window = this.host.getWindow();
        boolean hasView;
        // peekDecorView does not create the decor view, so this is true only once the window has
        // already built it.
        if (window != null && window.peekDecorView() != null) {
            hasView = true;
        } else {
            hasView = false;
        }

        return hasView;
    }

    public final View findContainerView(int id) {
        return this.host.findViewById(id);
    }

    public final void onAttached() {
    }

    public final ModelStore getModelStore() {
        return this.host.getModelStore();
    }
}
