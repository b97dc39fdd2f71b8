/*
 * Immutable pair of counts set once; the class is not final, so subclasses may extend it.
 */
package unnamed;

/** A source's timeline: its window and period counts. */
public class TimelineData {
    public final int windowCount;
    public final int periodCount;

    public TimelineData(int windowCount, int periodCount) {
        this.windowCount = windowCount;
        this.periodCount = periodCount;
    }
}
