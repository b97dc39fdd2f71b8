/*
 * Keeps failure listeners in a copy-on-write list, so iteration sees a snapshot while listeners
 * are added or removed.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the failure listeners. */
public final class ListenerHub {
    public final Registry registry = new Registry();

    public static final class Registry {
        public final List<FailureListener> listeners = new CopyOnWriteArrayList<>();
    }
}
