/*
 * Holds one media status snapshot as twenty-one final fields set in constructor order, created
 * through the shared TypedCreator built with kind 28. It nests other models from this package: the
 * queue items as Segment objects, the live seekable window as a Range, and the ad-break, video and
 * queue data as Ad, Extras and Item. The track-id array and the item list are stored by reference,
 * so a caller that changes them afterwards changes this report too.
 */
package unnamed;

import android.os.Parcelable;
import com.google.android.gms.cast.MediaInfo;
import java.util.ArrayList;

/** SafeParcelable model read by TypedCreator kind 28: media status. */
public final class Report {
    public static final Parcelable.Creator<Report> CREATOR = new TypedCreator(28);
    public final MediaInfo mediaInfo;
    public final long mediaSessionId;
    public final int currentItemId;
    public final double playbackRate;
    public final int playerState;
    public final int idleReason;
    public final long streamPosition;
    public final long supportedMediaCommands;
    public final double streamVolume;
    public final boolean streamMute;
    public final long[] activeTrackIds;
    public final int loadingItemId;
    public final int preloadedItemId;
    /**
     * Kept as a raw string; nothing here parses it as JSON.
     */
    public final String customDataJson;
    public final int repeatMode;
    /**
     * Declared as ArrayList rather than List, so the constructor requires that concrete type.
     */
    public final ArrayList<Segment> queueItems;
    public final boolean isPlayingAd;
    public final Ad adBreakStatus;
    public final Extras videoInfo;
    public final Range liveSeekableRange;
    public final Item queueData;

    public Report(MediaInfo mediaInfo, long mediaSessionId, int currentItemId, double playbackRate, int playerState, int idleReason, long streamPosition, long supportedMediaCommands, double streamVolume, boolean streamMute, long[] activeTrackIds, int loadingItemId, int preloadedItemId, String customDataJson, int repeatMode, ArrayList<Segment> queueItems, boolean isPlayingAd, Ad adBreakStatus, Extras videoInfo, Range liveSeekableRange, Item queueData) {
        this.mediaInfo = mediaInfo;
        this.mediaSessionId = mediaSessionId;
        this.currentItemId = currentItemId;
        this.playbackRate = playbackRate;
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
        this.supportedMediaCommands = supportedMediaCommands;
        this.streamVolume = streamVolume;
        this.streamMute = streamMute;
        this.activeTrackIds = activeTrackIds;
        this.loadingItemId = loadingItemId;
        this.preloadedItemId = preloadedItemId;
        this.customDataJson = customDataJson;
        this.repeatMode = repeatMode;
        this.queueItems = queueItems;
        this.isPlayingAd = isPlayingAd;
        this.adBreakStatus = adBreakStatus;
        this.videoInfo = videoInfo;
        this.liveSeekableRange = liveSeekableRange;
        this.queueData = queueData;
    }
}
