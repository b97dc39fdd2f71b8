/*
 * Byte-array entry points on the clipboard codec: decodeArguments decodes bytes and casts the
 * message to a list, and encodeOrNull serializes one value, returning null for null.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object ClipboardCodec {
  /** The clipboard codec singleton, with the byte-array helpers the registrars use. */
  object ClipboardMessageCodec : com.ralnelia.xue_hua_navite_clipboard.ClipboardMessageCodec() {
    @Suppress("UNCHECKED_CAST")
    fun decodeArguments(bytes: ByteArray): List<Any?> = decodeMessage(ByteBuffer.wrap(bytes)) as List<Any?>

    fun encodeOrNull(value: Any?): ByteArray? {
      if (value == null) return null
      val stream = ByteArrayOutputStream()
      writeValue(stream, value)
      return stream.toByteArray()
    }
  }
}
