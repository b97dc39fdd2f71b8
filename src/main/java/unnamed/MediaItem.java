/*
 * Immutable record of one media row, filled once in the constructor. MediaCell compares id to find
 * an item's place in the selection and hands uri to the thumbnail decoder. isVideo decides whether
 * the duration label is shown.
 */
package unnamed;

import android.net.Uri;

/** One MediaStore row shown by the media sheet; dateAdded is in seconds, duration in ms. */
public final class MediaItem {
    public final long id;
    public final Uri uri;
    public final String name;
    public final String mimeType;
    public final boolean isVideo;
    public final long duration;
    public final long dateAdded;
    public final String bucketId;
    public final String bucketName;
    public final long fileSize;

    public MediaItem(long id, Uri uri, String name, String mimeType, boolean isVideo, long duration,
                     long dateAdded, String bucketId, String bucketName, long fileSize) {
        this.id = id;
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.isVideo = isVideo;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.fileSize = fileSize;
    }
}
