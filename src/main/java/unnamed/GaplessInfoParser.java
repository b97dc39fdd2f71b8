package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {

    /**
     * A leading space and three 8-digit hex words; the second is the delay, the third the padding.
     * " 00000000 00000210 000003B8" gives delay 528 and padding 952.
     */
    public static final Pattern sourcePattern =
            Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    /**
     * Both fields stay -1 until a parse succeeds.
     */
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseGaplessInfo(String str) {
        Matcher matcher = sourcePattern.matcher(str);
        if (matcher.find()) {
            try {
                // Words above 7FFFFFFF, such as FFFFFFFF, overflow int and throw, so that text is
                // rejected.
                int delay = Integer.parseInt(matcher.group(1), 16);
                int padding = Integer.parseInt(matcher.group(2), 16);
                // Zero delay together with zero padding counts as no info, and the fields stay
                // untouched.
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

    public final void applyGaplessInfo(MetadataHolder metadataHolder) {
        MetadataEntry metadataEntryElement;
        // Throws NullPointerException when metadataHolder is null.
        metadataHolder.getClass();
        MetadataListBuilder commentBuilder = MetadataFactory.builder();
        int length = metadataHolder.entries.length;
        for (int i = 0; i < length; i++) {
            MetadataEntry metadataEntry = metadataHolder.entries[i];
            if (CommentMetadata.class.isAssignableFrom(metadataEntry.getClass())) {
                metadataEntryElement = (CommentMetadata) metadataEntry;
                // only iTunes gapless comments carry delay and padding
                if (!((CommentMetadata) metadataEntryElement).description.equals("iTunSMPB")) {
                    metadataEntryElement = null;
                }
            } else {
                metadataEntryElement = null;
            }
            if (metadataEntryElement != null) {
                commentBuilder.add(metadataEntryElement);
            }
        }
        // iTunSMPB comments are tried first, in order; the first one that parses ends the search.
        MetadataIterator it = commentBuilder.build().listIterator(0);
        while (it.hasNext()) {
            if (parseGaplessInfo(((CommentMetadata) it.next()).text)) {
                return;
            }
        }
        // Binary entries this filter accepts are the fallback, tried in order under the same rule.
        EntryPredicate metadataFilterGapless = new MetadataFilter(2);
        MetadataListBuilder frameBuilder = MetadataFactory.builder();
        int length2 = metadataHolder.entries.length;
        for (int j = 0; j < length2; j++) {
            MetadataEntry metadataEntry2 = metadataHolder.entries[j];
            if (BinaryMetadata.class.isAssignableFrom(metadataEntry2.getClass())) {
                if (!metadataFilterGapless.apply((BinaryMetadata) metadataEntry2)) {
                    metadataEntry2 = null;
                }
            } else {
                metadataEntry2 = null;
            }
            if (metadataEntry2 != null) {
                frameBuilder.add(metadataEntry2);
            }
        }
        MetadataIterator frameIterator = frameBuilder.build().listIterator(0);
        while (frameIterator.hasNext()) {
            if (parseGaplessInfo(((BinaryMetadata) frameIterator.next()).text)) {
                return;
            }
        }
    }
}
