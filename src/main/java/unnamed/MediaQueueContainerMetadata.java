/*
 * Unlike the constructor-built models, its fields are mutable and start at Java defaults: a null
 * title and null lists, type 0 and duration 0.0 until the reader sets them.
 */
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

/** SafeParcelable model read by TypedCreator kind 25 (queue container metadata), filled field by field. */
public final class MediaQueueContainerMetadata {
    public static final Parcelable.Creator<MediaQueueContainerMetadata> CREATOR = new TypedCreator(25);
    public int containerType;
    public String title;
    public ArrayList<MediaMetadata> sections;
    public ArrayList<ImageSource> containerImages;
    public double containerDuration;
}
