/*
 * Implementers supply only the registry, and the default getLifecycle returns it, so both calls
 * yield the same object.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** A lifecycle owner whose lifecycle is an EventRegistry. */
public interface LifecycleSource extends LifecycleOwner {
    EventRegistry getLifecycleRegistry();

    @Override
    default Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }
}
