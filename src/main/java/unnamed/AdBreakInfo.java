/*
 * Immutable record of one break, set in the constructor without checks and exposed as public final
 * fields, with CREATOR as its Parcelable factory.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 18: ad break. */
public final class AdBreakInfo {
    public static final Parcelable.Creator<AdBreakInfo> CREATOR = new TypedCreator(18);
    public final long playbackPositionMs;
    public final String id;
    public final long durationMs;
    public final boolean isWatched;
    public final String[] breakClipIds;
    public final boolean isEmbedded;
    public final boolean expanded;

    public AdBreakInfo(long playbackPositionMs, String id, long durationMs, boolean isWatched, String[] breakClipIds, boolean isEmbedded, boolean expanded) {
        this.playbackPositionMs = playbackPositionMs;
        this.id = id;
        this.durationMs = durationMs;
        this.isWatched = isWatched;
        // The array is kept as given, not copied, so later changes the caller makes to it show
        // through this field.
        this.breakClipIds = breakClipIds;
        this.isEmbedded = isEmbedded;
        this.expanded = expanded;
    }
}
