/*
 * Holds a live stream's seekable window as two millisecond bounds plus two flags, all final and
 * set once. Instances are created through the shared TypedCreator built with kind 22.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 22: live seekable range. */
public final class Range {
    public static final Parcelable.Creator<Range> CREATOR = new TypedCreator(22);
    public final long startTimeMs;
    public final long endTimeMs;
    public final boolean isMovingWindow;
    public final boolean isLiveDone;

    public Range(long startTimeMs, long endTimeMs, boolean isMovingWindow, boolean isLiveDone) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.isMovingWindow = isMovingWindow;
        this.isLiveDone = isLiveDone;
    }
}
