/*
 * Immutable record of five values fixed at construction: two long times, two string ids and a long
 * skippable time. The public static CREATOR is the Parcelable factory Android looks up to build
 * instances.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedParcelCreator kind 1: ad break status. */
public final class Ad {
    public static final Parcelable.Creator<Ad> CREATOR = new TypedParcelCreator(1);
    public final long currentBreakTimeMs;
    public final long currentBreakClipTimeMs;
    public final String breakId;
    public final String breakClipId;
    public final long whenSkippableMs;

    public Ad(long currentBreakTimeMs, long currentBreakClipTimeMs, String breakId, String breakClipId, long whenSkippableMs) {
        this.currentBreakTimeMs = currentBreakTimeMs;
        this.currentBreakClipTimeMs = currentBreakClipTimeMs;
        this.breakId = breakId;
        this.breakClipId = breakClipId;
        this.whenSkippableMs = whenSkippableMs;
    }
}
