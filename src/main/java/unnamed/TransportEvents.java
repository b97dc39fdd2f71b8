/*
 * Pairs a log source name with its dropped-event entries; the list is kept by reference, not
 * copied.
 */
package unnamed;

import java.util.List;

/** The drop counts of one log source. */
public final class TransportEvents {
    public final String logSource;
    public final List<DroppedEvent> dropped;

    public TransportEvents(String logSource, List dropped) {
        this.logSource = logSource;
        this.dropped = dropped;
    }
}
