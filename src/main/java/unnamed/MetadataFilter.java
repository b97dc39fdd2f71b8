/*
 * Matches an ID3 internal frame on both its domain and its description. Calling equals on the
 * constants makes a null field give false.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.InternalFrame;

import com.google.common.base.Predicate;

/** Metadata filters by kind. Kind 2 accepts iTunes gapless frames (domain com.apple.iTunes). */
public final class MetadataFilter implements Predicate {
    public final int kind;

    public MetadataFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean apply(Object input) {
        InternalFrame frame = (InternalFrame) input;
        return "com.apple.iTunes".equals(frame.domain) && "iTunSMPB".equals(frame.description);
    }
}
