/*
 * Immutable pair of a due time and a queue sequence number.
 */
package unnamed;

/** A task due at time; tasks due at the same time keep the order they were queued in (count). */
public final class TimedEntry {
    public final long time;
    public final long count;

    public TimedEntry(long time, long count) {
        this.time = time;
        this.count = count;
    }

    /**
     * Orders by count alone and ignores time; equal counts give 0.
     */
    public int compareOrder(TimedEntry other) {
        return Long.compare(count, other.count);
    }
}
