/*
 * Bundles what a clipboard read asks for: which buffer, an optional custom buffer name, a
 * preferred image format, the custom formats wanted and an optional target format. toList, equals
 * and hashCode each cover the five fields in declaration order, with equality going through
 * ClipboardPigeonUtils.deepEquals rather than the data class default.
 */
package com.ralnelia.xue_hua_navite_clipboard

import unnamed.ClipboardPigeonUtils

/**
 * preferredImageFormat and requestedCustomFormats have no defaults and must always be passed; the
 * list may be empty but not omitted.
 */
data class WireClipboardReadOptions(
  val buffer: WireClipboardBuffer,
  val customBufferName: String? = null,
  val preferredImageFormat: String,
  val requestedCustomFormats: List<String>,
  val targetFormat: String? = null,
) {
  companion object {
  }

  fun toList(): List<Any?> {
    return listOf(
      buffer,
      customBufferName,
      preferredImageFormat,
      requestedCustomFormats,
      targetFormat,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != WireClipboardReadOptions::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    other as WireClipboardReadOptions
    return ClipboardPigeonUtils.deepEquals(this.buffer, other.buffer) &&
      ClipboardPigeonUtils.deepEquals(this.customBufferName, other.customBufferName) &&
      ClipboardPigeonUtils.deepEquals(this.preferredImageFormat, other.preferredImageFormat) &&
      ClipboardPigeonUtils.deepEquals(this.requestedCustomFormats, other.requestedCustomFormats) &&
      ClipboardPigeonUtils.deepEquals(this.targetFormat, other.targetFormat)
  }

  override fun hashCode(): Int {
    var result = WireClipboardReadOptions::class.java.hashCode()
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.buffer)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.customBufferName)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.preferredImageFormat)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.requestedCustomFormats)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.targetFormat)
    return result
  }
}
