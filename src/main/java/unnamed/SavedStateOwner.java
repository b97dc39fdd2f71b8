package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.Map;

/**
 * Lifecycle, saved state and model store are set up lazily on first access through
 * ensureInitialized.
 */
public final class SavedStateOwner implements ExtrasProvider, StateOwner, ModelStoreOwner {
    public final PageComponent owner;
    public final ModelStore viewModelStore;
    public final InitTask initializer;
    public LifecycleTracker lifecycleRegistry = null;
    public ResourceHolder savedStateController = null;

    public SavedStateOwner(PageComponent owner, ModelStore viewModelStore, InitTask initializer) {
        this.owner = owner;
        this.viewModelStore = viewModelStore;
        this.initializer = initializer;
    }

    public final LifecycleTracker getLifecycle() {
        this.ensureInitialized();
        return this.lifecycleRegistry;
    }

    public final void addObserver(LifecycleEvent event) {
        // Does not initialize anything. lifecycleRegistry stays null until a getter has run.
        this.lifecycleRegistry.handleEvent(event);
    }

    public final ResourceHolder getStateRegistry() {
        this.ensureInitialized();
        return (ResourceHolder)this.savedStateController.value;
    }

    public final ModelStore getModelStore() {
        this.ensureInitialized();
        return this.viewModelStore;
    }

    public final AdapterContext getCreationExtras() {
        PageComponent owner = this.owner;
        Context context = owner.requireContext().getApplicationContext();
        Application application;

        // Unwrap the context until an Application is found.
        while(true) {
            // A context outside the ContextWrapper chain ends the search with application left
            // null.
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

        AdapterContext extras = new AdapterContext(0);
        Map values = extras.values;
        // The application and arguments entries are added only when present. The owner and this
        // object are always added.
        if (application != null) {
            values.put(ModelFactory.applicationKey, application);
        }

        values.put(ApiSetup.ownerKey, owner);
        values.put(ApiSetup.storeOwnerKey, this);
        Bundle arguments = owner.arguments;
        if (arguments != null) {
            values.put(ApiSetup.argumentsKey, arguments);
        }

        return extras;
    }

    public final void ensureInitialized() {
        // lifecycleRegistry doubles as the done flag and is set first, so a re-entrant call from
        // attach or the initializer skips setup. The initializer always runs last.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleTracker(this);
            StateAttacher attacher = new StateAttacher(this, new MediaSource(6, this));
            this.savedStateController = new ResourceHolder(attacher);
            attacher.attach();
            this.initializer.run();
        }
    }
}
