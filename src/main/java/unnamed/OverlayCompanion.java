package unnamed;

/** OverlayWindowManager's companion. */
public final class OverlayCompanion {
    /** A call type is video when it mentions "video" (any case) or the video marker. */
    public static boolean isVideoCall(String callType) {
        return StringUtils.containsWithCaseFlag(callType, "video", true) || StringUtils.contains(callType, "视频");
    }
}
