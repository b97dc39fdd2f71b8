/*
 * Immutable snapshot built from a builder; buildUpon copies the values into a fresh builder so one
 * field can change without touching the original.
 */
package unnamed;

/** A track's format: its video width and height (-1 when unknown). */
public final class TrackFormat {
    public final int width;
    public final int height;

    public TrackFormat(TrackFormatBuilder builder) {
        this.width = builder.width;
        this.height = builder.height;
    }

    public TrackFormatBuilder buildUpon() {
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.width = width;
        builder.height = height;
        return builder;
    }
}
