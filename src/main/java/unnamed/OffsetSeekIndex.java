/*
 * Bundles a WavWriter with two SeekIndex instances in final fields; the class adds no behaviour
 * beyond the constructor assigning all three.
 */
package unnamed;

/** A seek index shifted by the start offset of a {@link WavWriter} view (kind 3). */
public final class OffsetSeekIndex implements SeekIndex {
    public final WavWriter owner;
    public final SeekIndex seekIndex;
    public final SeekIndex delegate;

    public OffsetSeekIndex(WavWriter owner, SeekIndex seekIndex, SeekIndex delegate) {
        this.owner = owner;
        this.seekIndex = seekIndex;
        this.delegate = delegate;
    }
}
