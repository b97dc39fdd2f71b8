/*
 * Holds one cast queue item as eight final fields in constructor order: its media, item id,
 * autoplay flag, start, duration and preload times as doubles, active track ids and custom data
 * JSON. Instances are created through the shared TypedCreator built with kind 27, and Report keeps
 * a list of them as its queue items.
 */
package unnamed;

import android.os.Parcelable;
import com.google.android.gms.cast.MediaInfo;

/** SafeParcelable model read by TypedCreator kind 27: queue item. */
public final class Segment {
    public static final Parcelable.Creator<Segment> CREATOR = new TypedCreator(27);
    public final MediaInfo media;
    public final int itemId;
    public final boolean autoplay;
    public final double startTime;
    public final double playbackDuration;
    public final double preloadTime;
    public final long[] activeTrackIds;
    public final String customDataJson;

    public Segment(MediaInfo media, int itemId, boolean autoplay, double startTime, double playbackDuration, double preloadTime, long[] activeTrackIds, String customDataJson) {
        this.media = media;
        this.itemId = itemId;
        this.autoplay = autoplay;
        this.startTime = startTime;
        this.playbackDuration = playbackDuration;
        this.preloadTime = preloadTime;
        this.activeTrackIds = activeTrackIds;
        this.customDataJson = customDataJson;
    }
}
