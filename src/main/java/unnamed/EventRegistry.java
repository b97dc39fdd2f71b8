/*
 * A LifecycleRegistry that exposes handleLifecycleEvent as dispatch; each call moves the owner's
 * state as the registry defines for that event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/** Lifecycle registry of a LifecycleSource; dispatch moves it by one event. */
public final class EventRegistry extends LifecycleRegistry {
    public EventRegistry(LifecycleSource owner) {
        super(owner);
    }

    public void dispatch(Lifecycle.Event event) {
        handleLifecycleEvent(event);
    }
}
