/*
 * Mutable fields that a TrackFormat copies; both start at -1 until set.
 */
package unnamed;

public final class TrackFormatBuilder {
    public int width = -1;
    public int height = -1;
}
