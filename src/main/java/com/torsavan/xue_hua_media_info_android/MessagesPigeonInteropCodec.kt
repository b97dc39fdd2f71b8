/*
 * Converts between MessagesPigeonCodec's buffers and plain byte arrays for calls over JNI.
 */
package com.torsavan.xue_hua_media_info_android

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The bytes that cross JNI: arguments arrive as an encoded list, results leave encoded. */
internal object MessagesPigeonInteropCodec : MessagesPigeonCodec() {
  /**
   * A null value gives null. Otherwise only the bytes written up to the buffer's position are
   * copied out after flip.
   */
  fun encodeOrNull(value: Any?): ByteArray? {
    val buffer = encodeMessage(value ?: return null)
    return ByteArray(buffer.position()).also { buffer.flip(); buffer.get(it) }
  }

  fun decodeArguments(bytes: ByteArray): List<Any?> =
    decodeMessage(ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder())) as List<Any?>
}
