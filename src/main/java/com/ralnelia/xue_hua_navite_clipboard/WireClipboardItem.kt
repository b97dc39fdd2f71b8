/*
 * Carries one clipboard entry in any mix of forms: text, HTML, markdown and URI strings, RTF and
 * image byte arrays, file paths, a color and custom formats. Only fileCopyMode must be given.
 * toList turns the eleven fields into a positional list, while equals and hashCode walk the same
 * fields in the same order through ClipboardPigeonUtils, so a new field has to be added to all
 * three.
 */
package com.ralnelia.xue_hua_navite_clipboard

import unnamed.ClipboardPigeonUtils

/**
 * Every field but fileCopyMode defaults to null, so WireClipboardItem(fileCopyMode = m) builds an
 * entry with no content at all.
 */
data class WireClipboardItem(
  val plainText: String? = null,
  val html: String? = null,
  val rtfBytes: ByteArray? = null,
  val markdown: String? = null,
  val uri: String? = null,
  val imageBytes: ByteArray? = null,
  val imageMimeType: String? = null,
  val files: List<String>? = null,
  val fileCopyMode: WireFileCopyMode,
  val colorValue: Long? = null,
  val customFormats: List<WireCustomFormatEntry>? = null,
) {
  companion object {
  }

  fun toList(): List<Any?> {
    return listOf(
      plainText,
      html,
      rtfBytes,
      markdown,
      uri,
      imageBytes,
      imageMimeType,
      files,
      fileCopyMode,
      colorValue,
      customFormats,
    )
  }

  /**
   * The generated data class equals would compare rtfBytes and imageBytes by array reference, so
   * each field pair here goes through ClipboardPigeonUtils.deepEquals instead. The exact class
   * check returns false for null or any other type before the cast.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != WireClipboardItem::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    other as WireClipboardItem
    return ClipboardPigeonUtils.deepEquals(this.plainText, other.plainText) &&
      ClipboardPigeonUtils.deepEquals(this.html, other.html) &&
      ClipboardPigeonUtils.deepEquals(this.rtfBytes, other.rtfBytes) &&
      ClipboardPigeonUtils.deepEquals(this.markdown, other.markdown) &&
      ClipboardPigeonUtils.deepEquals(this.uri, other.uri) &&
      ClipboardPigeonUtils.deepEquals(this.imageBytes, other.imageBytes) &&
      ClipboardPigeonUtils.deepEquals(this.imageMimeType, other.imageMimeType) &&
      ClipboardPigeonUtils.deepEquals(this.files, other.files) &&
      ClipboardPigeonUtils.deepEquals(this.fileCopyMode, other.fileCopyMode) &&
      ClipboardPigeonUtils.deepEquals(this.colorValue, other.colorValue) &&
      ClipboardPigeonUtils.deepEquals(this.customFormats, other.customFormats)
  }

  override fun hashCode(): Int {
    var result = WireClipboardItem::class.java.hashCode()
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.plainText)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.html)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.rtfBytes)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.markdown)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.uri)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.imageBytes)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.imageMimeType)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.files)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.fileCopyMode)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.colorValue)
    result = 31 * result + ClipboardPigeonUtils.deepHash(this.customFormats)
    return result
  }
}
