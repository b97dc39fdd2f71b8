/*
 * Value object for one album: the constructor takes the id, name, count, cover and flag mask and
 * derives the remaining fields from them.
 */
package unnamed;

import android.net.Uri;

/**
 * An album of the media sheet. The last constructor argument is the mask of the two trailing
 * flags left at their default (false): bit 16 isDefault, bit 32 videosOnly.
 */
public final class AlbumInfo {
    public final String id;
    public final String name;
    public final int count;
    public final Uri coverUri;
    public final boolean isDefault;
    public final boolean videosOnly;
    /** What the album menu shows after the name. */
    public final String detail;
    public final Object cacheKey;

    public AlbumInfo(String id, String name, int count, Uri coverUri, int defaultsMask) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.coverUri = coverUri;
        // A clear bit means true. Mask 0 makes isDefault and videosOnly both true, mask 48 makes
        // both false, and mask 16 makes only videosOnly true.
        this.isDefault = (defaultsMask & 16) == 0;
        this.videosOnly = (defaultsMask & 32) == 0;
        this.detail = String.valueOf(count);
        // The key is "album:" plus the id, so albums that share an id share a key.
        this.cacheKey = "album:" + id;
    }
}
