/*
 * Holds the options for one clipboard write as an immutable value, with a positional list form and
 * value equality and hashing that pass every property through ClipboardMessageUtils. toList,
 * equals and hashCode each walk the same seven properties in constructor order, so a new property
 * must be added to all three.
 */
package com.ralnelia.xue_hua_navite_clipboard

import unnamed.ClipboardMessageUtils

data class WireClipboardWriteOptions(
  val buffer: WireClipboardBuffer,
  val customBufferName: String? = null,
  val isSensitive: Boolean,
  val isTransient: Boolean,
  val localOnly: Boolean,
  val expirationMs: Long? = null,
  val label: String? = null
) {
  /**
   * List positions follow the constructor order, from buffer at index 0 to label at index 6, so
   * reordering the properties shifts every index after the change.
   */
  fun toList(): List<Any?> = listOf(
    buffer,
    customBufferName,
    isSensitive,
    isTransient,
    localOnly,
    expirationMs,
    label
  )

  override fun equals(other: Any?): Boolean {
    // Only an object of exactly this runtime class can match, and null is rejected first, so the
    // cast below cannot fail.
    if (other == null || other.javaClass != WireClipboardWriteOptions::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as WireClipboardWriteOptions
    return ClipboardMessageUtils.deepEquals(buffer, that.buffer) &&
      ClipboardMessageUtils.deepEquals(customBufferName, that.customBufferName) &&
      ClipboardMessageUtils.deepEquals(isSensitive, that.isSensitive) &&
      ClipboardMessageUtils.deepEquals(isTransient, that.isTransient) &&
      ClipboardMessageUtils.deepEquals(localOnly, that.localOnly) &&
      ClipboardMessageUtils.deepEquals(expirationMs, that.expirationMs) &&
      ClipboardMessageUtils.deepEquals(label, that.label)
  }

  override fun hashCode(): Int {
    // The seed is the Class object's identity hash, so the results can differ between process
    // runs.
    var result = WireClipboardWriteOptions::class.java.hashCode()
    result = 31 * result + ClipboardMessageUtils.deepHash(buffer)
    result = 31 * result + ClipboardMessageUtils.deepHash(customBufferName)
    result = 31 * result + ClipboardMessageUtils.deepHash(isSensitive)
    result = 31 * result + ClipboardMessageUtils.deepHash(isTransient)
    result = 31 * result + ClipboardMessageUtils.deepHash(localOnly)
    result = 31 * result + ClipboardMessageUtils.deepHash(expirationMs)
    result = 31 * result + ClipboardMessageUtils.deepHash(label)
    return result
  }

  companion object {
  }
}
