package unnamed;

/**
 * Immutable span of a source, bounded by start and end in milliseconds.
 */
public final class SegmentInfo {
    public final CodecWrapper source;
    public final long startMs;
    public final long endMs;

    public SegmentInfo(CodecWrapper source, long startMs, long endMs) {
        this.source = source;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
