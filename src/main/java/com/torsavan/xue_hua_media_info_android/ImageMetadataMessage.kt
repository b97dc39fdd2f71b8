/*
 * Carries image metadata as one immutable value that toList flattens into a twelve-element
 * positional list and fromList rebuilds by reading the same indices. The constructor, both
 * conversions, equals and hashCode must change together whenever a field is added or moved. Nested
 * values such as size and gps stay as message objects inside the list rather than being flattened.
 */
package com.torsavan.xue_hua_media_info_android

data class ImageMetadataMessage (
  val make: String? = null,
  val model: String? = null,
  val software: String? = null,
  val size: PixelSizeMessage? = null,
  val orientation: Long? = null,
  val dateTimeOriginal: String? = null,
  val dateTimeDigitized: String? = null,
  val dateTimeModified: String? = null,
  val gps: GpsLocationMessage? = null,
  val hasMotionPhoto: Boolean,
  val pngText: List<PngTextChunkMessage>,
  val extraTags: List<MetadataTagMessage>
)
{
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): ImageMetadataMessage {
      // A list shorter than twelve elements throws IndexOutOfBoundsException. The nullable casts
      // let null through, but a null at index 9, 10 or 11, or a value of the wrong type at any
      // index, throws.
      val make = pigeonVar_list[0] as String?
      val model = pigeonVar_list[1] as String?
      val software = pigeonVar_list[2] as String?
      val size = pigeonVar_list[3] as PixelSizeMessage?
      val orientation = pigeonVar_list[4] as Long?
      val dateTimeOriginal = pigeonVar_list[5] as String?
      val dateTimeDigitized = pigeonVar_list[6] as String?
      val dateTimeModified = pigeonVar_list[7] as String?
      val gps = pigeonVar_list[8] as GpsLocationMessage?
      val hasMotionPhoto = pigeonVar_list[9] as Boolean
      // This cast checks only that the value is a List, because element types are erased; that is
      // why the warning is suppressed. A wrong element type fails only later, when an element is
      // read.
      val pngText = pigeonVar_list[10] as List<PngTextChunkMessage>
      val extraTags = pigeonVar_list[11] as List<MetadataTagMessage>
      return ImageMetadataMessage(make, model, software, size, orientation, dateTimeOriginal, dateTimeDigitized, dateTimeModified, gps, hasMotionPhoto, pngText, extraTags)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      make,
      model,
      software,
      size,
      orientation,
      dateTimeOriginal,
      dateTimeDigitized,
      dateTimeModified,
      gps,
      hasMotionPhoto,
      pngText,
      extraTags,
    )
  }
  override fun equals(other: Any?): Boolean {
    // Each field is compared through MessagesPigeonUtils.deepEquals instead of the data-class ==.
    // The identity check only saves walking the fields.
    if (other !is ImageMetadataMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    return MessagesPigeonUtils.deepEquals(this.make, other.make) &&
      MessagesPigeonUtils.deepEquals(this.model, other.model) &&
      MessagesPigeonUtils.deepEquals(this.software, other.software) &&
      MessagesPigeonUtils.deepEquals(this.size, other.size) &&
      MessagesPigeonUtils.deepEquals(this.orientation, other.orientation) &&
      MessagesPigeonUtils.deepEquals(this.dateTimeOriginal, other.dateTimeOriginal) &&
      MessagesPigeonUtils.deepEquals(this.dateTimeDigitized, other.dateTimeDigitized) &&
      MessagesPigeonUtils.deepEquals(this.dateTimeModified, other.dateTimeModified) &&
      MessagesPigeonUtils.deepEquals(this.gps, other.gps) &&
      MessagesPigeonUtils.deepEquals(this.hasMotionPhoto, other.hasMotionPhoto) &&
      MessagesPigeonUtils.deepEquals(this.pngText, other.pngText) &&
      MessagesPigeonUtils.deepEquals(this.extraTags, other.extraTags)
  }

  override fun hashCode(): Int {
    // Starts from the class hash, which tends to separate message types whose fields match. It
    // then folds in each field in order as result = 31 * result + deepHash(field), with Int
    // arithmetic wrapping on overflow. It covers the same twelve fields that equals compares.
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(this.make)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.model)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.software)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.size)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.orientation)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.dateTimeOriginal)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.dateTimeDigitized)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.dateTimeModified)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.gps)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.hasMotionPhoto)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.pngText)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.extraTags)
    return result
  }
}
