/*
 * Pairs a format name with its raw bytes and gives the pair a list form plus content-based
 * equality and hashing through ClipboardMessageUtils.
 */
package com.ralnelia.xue_hua_navite_clipboard

import unnamed.ClipboardMessageUtils

data class WireCustomFormatEntry(
  val format: String,
  val data: ByteArray
) {
  fun toList(): List<Any?> = listOf<Any?>(
    format,
    data
  )

  // Compares the byte array by content rather than by reference.
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != WireCustomFormatEntry::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as WireCustomFormatEntry
    return ClipboardMessageUtils.deepEquals(format, that.format) &&
      ClipboardMessageUtils.deepEquals(data, that.data)
  }

  override fun hashCode(): Int {
    var result = WireCustomFormatEntry::class.java.hashCode()
    result = 31 * result + ClipboardMessageUtils.deepHash(format)
    // Each step computes result = 31 * result + h in Int arithmetic, so with seed s and field
    // hashes a and b the result is 31 * (31 * s + a) + b, wrapping on overflow.
    result = 31 * result + ClipboardMessageUtils.deepHash(data)
    return result
  }

  companion object {
  }
}
