/*
 * Immutable pair of a drop reason and how many events were dropped for it, with the count kept as
 * a long.
 */
package unnamed;

/** A count of events dropped for one reason. */
public final class DroppedEvent {
    public final long eventsDroppedCount;
    public final DropReason reason;

    public DroppedEvent(long eventsDroppedCount, DropReason reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
