/*
 * Holds the media id fixed at construction; the class is not final, so subclasses can extend it.
 */
package unnamed;

/** The media item a source plays. */
public class ItemInfo {
    public final String mediaId;

    public ItemInfo(String mediaId) {
        this.mediaId = mediaId;
    }
}
