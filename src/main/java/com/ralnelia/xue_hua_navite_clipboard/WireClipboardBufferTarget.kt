/*
 * Pairs a clipboard buffer with an optional custom buffer name. toList emits them in the order
 * buffer, then name, which is the positional form used for encoding. Equality and hashing compare
 * the two fields through ValueUtils and accept only this exact class, never subclasses.
 */
package com.ralnelia.xue_hua_navite_clipboard

import unnamed.ValueUtils

data class WireClipboardBufferTarget(
  val buffer: WireClipboardBuffer,
  val customBufferName: String? = null
) {
  companion object
  fun toList(): List<Any?> {
    return listOf(buffer, customBufferName)
  }

  // Equal only to instances of exactly this class
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != WireClipboardBufferTarget::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    val target = other as WireClipboardBufferTarget
    return ValueUtils.valuesEqual(buffer, target.buffer) && ValueUtils.valuesEqual(customBufferName, target.customBufferName)
  }

  override fun hashCode(): Int {
    // Seeding with the class hash and folding in each field with a factor of 31 keeps equal
    // instances hashing alike, because equals compares the same two fields.
    var result = WireClipboardBufferTarget::class.java.hashCode()
    result = 31 * result + ValueUtils.valueHash(buffer)
    result = 31 * result + ValueUtils.valueHash(customBufferName)
    return result
  }
}
