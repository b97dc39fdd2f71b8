/*
 * Throwing helpers typed Nothing, so Kotlin callers can use them where a value is expected.
 * fail(message) throws IllegalStateException, and the two-argument forms throw FlutterError with
 * null details.
 */
package unnamed

import com.ralnelia.xue_hua_navite_video_player.FlutterError

object Preconditions {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    /** A Pigeon registrar's error: the call reaches Dart as a PlatformException with this code. */
    @JvmStatic
    fun fail(code: String, message: String): Nothing = throw FlutterError(code, message, null)

    /** The video player's own error answers (NO_PLAYER, INVALID_ARG, NO_MEDIA...). */
    @JvmStatic
    fun raiseError(code: String, message: String): Nothing = throw FlutterError(code, message, null)
}
