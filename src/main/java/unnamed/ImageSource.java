/*
 * Immutable holder for a web image's address and its pixel size, plus the parcel version code,
 * built by the shared TypedCreator when the parcel is read.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 2: web image (uri with its size). */
public final class ImageSource {
    /**
     * One creator class serves many models, and kind 2 selects this one.
     */
    public static final Parcelable.Creator<ImageSource> CREATOR = new TypedCreator(2);
    public final int versionCode;
    public final Uri url;
    public final int width;
    public final int height;

    public ImageSource(int versionCode, Uri url, int width, int height) {
        this.versionCode = versionCode;
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
