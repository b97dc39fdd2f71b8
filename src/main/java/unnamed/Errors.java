/*
 * Static helpers that always throw: an IllegalStateException with or without a message, or a
 * FlutterError carrying a code and message with null details.
 */
package unnamed;

public final class Errors {
    private Errors() {}

    public static void raise() {
        throw new IllegalStateException();
    }

    /** A Pigeon error answer with this code (the video player's CANCELLED). */
    public static void fail(String code, String message) {
        throw new com.ralnelia.xue_hua_navite_video_player.FlutterError(code, message, null);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
