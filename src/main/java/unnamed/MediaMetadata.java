/*
 * Holds its image list, its key-value Bundle and an int type exactly as passed to the constructor.
 * Nothing is copied, so callers share the list and the Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import java.util.ArrayList;

/** SafeParcelable model read by TypedCreator kind 24: media metadata: images, values, type. */
public final class MediaMetadata {
    public static final Parcelable.Creator<MediaMetadata> CREATOR = new TypedCreator(24);
    public final ArrayList<ImageSource> images;
    public final Bundle values;
    public final int mediaType;

    public MediaMetadata(ArrayList<ImageSource> images, Bundle values, int mediaType) {
        this.images = images;
        this.values = values;
        this.mediaType = mediaType;
    }
}
