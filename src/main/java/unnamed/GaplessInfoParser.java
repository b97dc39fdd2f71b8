/*
 * Reads encoder delay and padding for gapless playback from media metadata into two fields. It
 * tries iTunSMPB comment frames first and then internal frames accepted by MetadataFilter(2). Each
 * candidate's text goes through parseGaplessInfo, and the first one that yields values stops the
 * search. If none match, both fields keep their initial -1.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {

    /**
     * A leading space, one ignored 8-digit hex group, then delay and padding. For example, "
     * 00000000 00000210 000003C0" gives delay 0x210 = 528 and padding 0x3C0 = 960.
     */
    public static final Pattern gaplessCommentPattern =
            Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseGaplessInfo(String comment) {
        Matcher matcher = gaplessCommentPattern.matcher(comment);
        // With no MULTILINE flag, ^ anchors to the start of the whole text, so find() only matches
        // at the beginning.
        if (matcher.find()) {
            try {
                // Eight hex digits can exceed Integer.MAX_VALUE, as with FFFFFFFF. parseInt then
                // throws, the catch swallows it, and the method returns false with the fields
                // unchanged.
                int delay = Integer.parseInt(matcher.group(1), 16);
                int padding = Integer.parseInt(matcher.group(2), 16);
                // All-zero values count as no information: the fields are left alone and the
                // search goes on.
                if (delay > 0 || padding > 0) {
                    this.encoderDelay = delay;
                    this.encoderPadding = padding;
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    public final void applyGaplessInfo(Metadata metadataHolder) {
        Metadata.Entry metadataEntryElement;
        // Throws NullPointerException on a null holder before any work is done.
        metadataHolder.getClass();
        ImmutableList.Builder commentBuilder = ImmutableList.builder();
        int length = metadataHolder.length();
        for (int i = 0; i < length; i++) {
            Metadata.Entry metadataEntry = metadataHolder.get(i);
            // Subclasses of CommentFrame are accepted too; frames with any other description are
            // dropped.
            if (CommentFrame.class.isAssignableFrom(metadataEntry.getClass())) {
                metadataEntryElement = (CommentFrame) metadataEntry;
                // only iTunes gapless comments carry delay and padding
                if (!((CommentFrame) metadataEntryElement).description.equals("iTunSMPB")) {
                    metadataEntryElement = null;
                }
            } else {
                metadataEntryElement = null;
            }
            if (metadataEntryElement != null) {
                commentBuilder.add(metadataEntryElement);
            }
        }
        UnmodifiableListIterator it = commentBuilder.build().listIterator(0);
        while (it.hasNext()) {
            if (parseGaplessInfo(((CommentFrame) it.next()).text)) {
                return;
            }
        }
        // This second pass only runs when no comment frame produced values.
        Predicate metadataFilterGapless = new MetadataFilter(2);
        ImmutableList.Builder frameBuilder = ImmutableList.builder();
        int length2 = metadataHolder.length();
        for (int j = 0; j < length2; j++) {
            Metadata.Entry metadataEntry2 = metadataHolder.get(j);
            if (InternalFrame.class.isAssignableFrom(metadataEntry2.getClass())) {
                if (!metadataFilterGapless.apply((InternalFrame) metadataEntry2)) {
                    metadataEntry2 = null;
                }
            } else {
                metadataEntry2 = null;
            }
            if (metadataEntry2 != null) {
                frameBuilder.add(metadataEntry2);
            }
        }
        UnmodifiableListIterator frameIterator = frameBuilder.build().listIterator(0);
        while (frameIterator.hasNext()) {
            if (parseGaplessInfo(((InternalFrame) frameIterator.next()).text)) {
                return;
            }
        }
    }
}
