/*
 * Each constant carries a MIME pattern for a content picker; MEDIA accepts any type.
 */
package unnamed;

/** What a media pick may return. */
public enum MediaKind {
    IMAGE("image/*"),
    VIDEO("video/*"),
    MEDIA("*/*");

    public final String mimeType;

    MediaKind(String mimeType) {
        this.mimeType = mimeType;
    }
}
