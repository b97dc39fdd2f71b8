/*
 * Immutable pair of millisecond bounds; for example, 1000 to 61000 is a one-minute window.
 */
package unnamed;

/** The time window of client metrics, from the last upload to now. */
public final class MetricsState {
    public final long startMs;
    public final long endMs;

    public MetricsState(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
