/*
 * Classifies a call type string as video by substring matching.
 */
package unnamed;

import kotlin.text.StringsKt;

/** OverlayWindowManager's companion. */
public final class OverlayCompanion {
    /** A call type is video when it mentions "video" (any case) or the video marker. */
    public static boolean isVideoCall(String callType) {
        // The first match ignores case, so "VideoCall" or "VIDEO" counts; the second marker must
        // appear exactly, with case respected.
        return StringsKt.contains(callType, "video", true) || StringsKt.contains(callType, "视频", false);
    }
}
