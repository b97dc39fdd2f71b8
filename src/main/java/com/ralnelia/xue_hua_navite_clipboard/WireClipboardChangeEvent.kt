/*
 * Holds one clipboard change record (which buffer, a change counter and a millisecond timestamp)
 * as an immutable value. toList flattens it into a positional list, and equals and hashCode
 * replace the data class defaults with field-by-field calls into ClipboardPigeonUtils.
 */
package com.ralnelia.xue_hua_navite_clipboard

import unnamed.ClipboardPigeonUtils

data class WireClipboardChangeEvent(
  val buffer: WireClipboardBuffer,
  val changeCount: Long,
  val timestampMs: Long,
) {
  companion object {
  }

  /**
   * Positions are fixed: buffer at 0, changeCount at 1, timestampMs at 2.
   */
  fun toList(): List<Any?> {
    return listOf(
      buffer,
      changeCount,
      timestampMs,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != WireClipboardChangeEvent::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    other as WireClipboardChangeEvent
    return ClipboardPigeonUtils.deepEquals(this.buffer, other.buffer) &&
      ClipboardPigeonUtils.deepEquals(this.changeCount, other.changeCount) &&
      ClipboardPigeonUtils.deepEquals(this.timestampMs, other.timestampMs)
  }

  override fun hashCode(): Int {
    var result = WireClipboardChangeEvent::class.java.hashCode()
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.buffer)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.changeCount)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.timestampMs)
    return result
  }
}
