/*
 * Turns the player's Pigeon messages into bytes and back. PigeonMessageCodec encodes values with
 * one shared PlayerMessageCodec and decodes Dart's argument lists. VideoPlayerMessageUtils
 * forwards deep equality and hashing to ValueUtils. BridgedPlayerFlutterApi turns typed event
 * calls into bridge calls carrying those bytes.
 */
package unnamed

import com.ralnelia.xue_hua_navite_video_player.PlayerEventData
import com.ralnelia.xue_hua_navite_video_player.PlayerFlutterApi
import com.ralnelia.xue_hua_navite_video_player.PlayerFlutterApiBridge
import com.ralnelia.xue_hua_navite_video_player.PlayerMessageCodec
import java.nio.ByteBuffer

/** The video player's codec instance: what Dart encodes arguments with and decodes answers with. */
object PigeonMessageCodec {
    @JvmField
    val codec = PlayerMessageCodec()

    /** The value's encoding; null for null. */
    @JvmStatic
    fun encodeOrNull(value: Any?): ByteArray? {
        val buffer = codec.encodeMessage(value) ?: return null
        // The codec leaves the buffer's position at the end of the written data, so position() is
        // the byte count; rewind moves back to the start before copying.
        val bytes = ByteArray(buffer.position())
        buffer.rewind()
        buffer.get(bytes)
        return bytes
    }

    /** The argument list Dart encoded. */
    @JvmStatic
    fun decodeArguments(message: ByteArray): List<Any?> =
        codec.decodeMessage(ByteBuffer.wrap(message)) as List<Any?>
}

/** Pigeon deep equality of the video player's messages. */
object VideoPlayerMessageUtils {
    @JvmStatic
    fun deepEquals(a: Any?, b: Any?): Boolean = ValueUtils.deepEquals(a, b)

    @JvmStatic
    fun deepHash(value: Any?): Int = ValueUtils.deepHash(value)
}

/** The typed Flutter API over a Dart bridge: events go as codec bytes. */
class BridgedPlayerFlutterApi(val kind: Int, val bridge: PlayerFlutterApiBridge) : PlayerFlutterApi {
    override suspend fun onPlayerEvent(data: PlayerEventData) {
        // data is never null, so an encoding is expected; a null from the codec would throw
        // NullPointerException here.
        bridge.onPlayerEvent(PigeonMessageCodec.encodeOrNull(data)!!)
    }

    override suspend fun onWindowFullscreen(fullscreen: Boolean) {
        bridge.onWindowFullscreen(fullscreen)
    }
}

class PlayerFlutterApiEntry(val api: BridgedPlayerFlutterApi, val instanceId: Long, val objectId: Long)
