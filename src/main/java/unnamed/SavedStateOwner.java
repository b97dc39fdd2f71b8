/*
 * Gives a Fragment-bound component its own lifecycle, saved-state registry and view-model store,
 * plus creation extras for view-model factories. The LifecycleRegistry and
 * SavedStateRegistryController are created lazily by ensureInitialized on the first getLifecycle,
 * getSavedStateRegistry or getViewModelStore call. That first call also restores saved state with
 * no bundle and then runs the initializer. getCreationExtras fills extras from the owner fragment:
 * the Application when one is found, the fragment, this owner, and the fragment's arguments when
 * present.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

public final class SavedStateOwner implements ExtrasProvider, SavedStateRegistryOwner, ViewModelStoreOwner {
    public final Fragment owner;
    public final ViewModelStore viewModelStore;
    public final Runnable initializer;
    public LifecycleRegistry lifecycleRegistry = null;
    public SavedStateRegistryController savedStateController = null;

    public SavedStateOwner(Fragment owner, ViewModelStore viewModelStore, Runnable initializer) {
        this.owner = owner;
        this.viewModelStore = viewModelStore;
        this.initializer = initializer;
    }

    public final LifecycleRegistry getLifecycle() {
        this.ensureInitialized();
        return this.lifecycleRegistry;
    }

    /**
     * Unlike the getters, this does not call ensureInitialized, so one of the getters must have
     * run first or lifecycleRegistry is still null.
     */
    public final void handleLifecycleEvent(Lifecycle.Event event) {
        this.lifecycleRegistry.handleLifecycleEvent(event);
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        this.ensureInitialized();
        return this.savedStateController.getSavedStateRegistry();
    }

    public final ViewModelStore getViewModelStore() {
        this.ensureInitialized();
        return this.viewModelStore;
    }

    public final CreationExtras getCreationExtras() {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must only be called while the owner is attached.
        Context context = owner.requireContext().getApplicationContext();
        Application application;

        // Unwrap the context until an Application is found.
        while(true) {
            // Every Application is a ContextWrapper, so reaching a context that is not a wrapper
            // ends the search with no application.
            if (!(context instanceof ContextWrapper)) {
                application = null;
                break;
            }
            if (context instanceof Application) {
                application = (Application)context;
                break;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }

        CreationExtras extras = new CreationExtras(0);
        Map values = extras.values;
        if (application != null) {
            values.put(ModelFactory.applicationKey, application);
        }

        values.put(ApiSetup.ownerKey, owner);
        values.put(ApiSetup.storeOwnerKey, this);
        Bundle arguments = owner.getArguments();
        if (arguments != null) {
            values.put(ApiSetup.argumentsKey, arguments);
        }

        return extras;
    }

    public final void ensureInitialized() {
        // Guarded by lifecycleRegistry being null, so the block runs at most once.
        // lifecycleRegistry is assigned first, so a getter called from the initializer skips this
        // block instead of recursing. The registry is also already restored by the time the
        // initializer runs.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
            this.savedStateController = SavedStateRegistryController.create(this);
            this.savedStateController.performRestore(null);
            this.initializer.run();
        }
    }
}
