/*
 * Describes what the clipboard holds without carrying its content: a change counter, an optional
 * timestamp, an item count, eight has-flags, the raw platform format names and detected patterns.
 * toList lays the thirteen fields out by position, and equals and hashCode visit them in that same
 * order through ClipboardPigeonUtils, so the three lists must stay in step.
 */
package com.ralnelia.xue_hua_navite_clipboard

import unnamed.ClipboardPigeonUtils

data class WireClipboardMetadata(
  val changeCount: Long,
  val timestampMs: Long? = null,
  val itemCount: Long,
  val hasPlainText: Boolean,
  val hasHtml: Boolean,
  val hasRtf: Boolean,
  val hasMarkdown: Boolean,
  val hasUri: Boolean,
  val hasImage: Boolean,
  val hasFiles: Boolean,
  val hasColor: Boolean,
  val rawPlatformFormats: List<String>,
  val detectedPatterns: List<WireClipboardDetectedPattern>,
) {
  companion object {
  }

  /**
   * Indexes run from changeCount at 0 to detectedPatterns at 12, with hasPlainText at 3 and
   * hasColor at 10.
   */
  fun toList(): List<Any?> {
    return listOf(
      changeCount,
      timestampMs,
      itemCount,
      hasPlainText,
      hasHtml,
      hasRtf,
      hasMarkdown,
      hasUri,
      hasImage,
      hasFiles,
      hasColor,
      rawPlatformFormats,
      detectedPatterns,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != WireClipboardMetadata::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    other as WireClipboardMetadata
    return ClipboardPigeonUtils.deepEquals(this.changeCount, other.changeCount) &&
      ClipboardPigeonUtils.deepEquals(this.timestampMs, other.timestampMs) &&
      ClipboardPigeonUtils.deepEquals(this.itemCount, other.itemCount) &&
      ClipboardPigeonUtils.deepEquals(this.hasPlainText, other.hasPlainText) &&
      ClipboardPigeonUtils.deepEquals(this.hasHtml, other.hasHtml) &&
      ClipboardPigeonUtils.deepEquals(this.hasRtf, other.hasRtf) &&
      ClipboardPigeonUtils.deepEquals(this.hasMarkdown, other.hasMarkdown) &&
      ClipboardPigeonUtils.deepEquals(this.hasUri, other.hasUri) &&
      ClipboardPigeonUtils.deepEquals(this.hasImage, other.hasImage) &&
      ClipboardPigeonUtils.deepEquals(this.hasFiles, other.hasFiles) &&
      ClipboardPigeonUtils.deepEquals(this.hasColor, other.hasColor) &&
      ClipboardPigeonUtils.deepEquals(this.rawPlatformFormats, other.rawPlatformFormats) &&
      ClipboardPigeonUtils.deepEquals(this.detectedPatterns, other.detectedPatterns)
  }

  /**
   * Seeds with the class hash, then for each field multiplies by 31 and adds that field's
   * deepHash, letting Int overflow wrap. Each field ends up weighted by a different power of 31,
   * so the order of these steps is part of the hash and must match the order used in equals.
   */
  override fun hashCode(): Int {
    var result = WireClipboardMetadata::class.java.hashCode()
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.changeCount)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.timestampMs)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.itemCount)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.hasPlainText)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.hasHtml)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.hasRtf)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.hasMarkdown)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.hasUri)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.hasImage)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.hasFiles)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.hasColor)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.rawPlatformFormats)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.detectedPatterns)
    return result
  }
}
