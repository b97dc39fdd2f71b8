/*
 * Holds listeners in a copy-on-write set, so adding one twice keeps a single entry and iteration
 * tolerates concurrent changes.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/** The listeners of a TimelineState. */
public final class ListenerRegistry {
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void remove(Object listener) {
        listeners.remove(listener);
    }
}
