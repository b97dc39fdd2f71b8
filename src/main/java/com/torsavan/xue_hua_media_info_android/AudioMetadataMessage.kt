/*
 * Holds one audio file's metadata as a value and converts it to and from a positional list,
 * computing equality and hashing field by field through MessagesPigeonUtils. fromList and toList
 * use the same index for each field, 0 to 7, so adding or reordering a field means changing both.
 */
package com.torsavan.xue_hua_media_info_android

data class AudioMetadataMessage (
  /** Audio duration in milliseconds. */
  val durationMs: Long? = null,
  /** Audio bitrate. */
  val bitrate: Long? = null,
  /** Audio sample rate. */
  val sampleRate: Long? = null,
  /** Number of audio channels. */
  val channelCount: Long? = null,
  /** Device make when available. */
  val make: String? = null,
  /** Device model when available. */
  val model: String? = null,
  /** GPS metadata when present. */
  val gps: GpsLocationMessage? = null,
  /** Additional raw metadata tags. */
  val extraTags: List<MetadataTagMessage>
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): AudioMetadataMessage {
      // Each cast must match the stored type exactly. A number that arrives as Int rather than
      // Long makes an as Long? cast throw, and a null at index 7 fails the non-null extraTags
      // cast. Only the list itself is checked there, not its elements.
      val durationMs = pigeonVar_list[0] as Long?
      val bitrate = pigeonVar_list[1] as Long?
      val sampleRate = pigeonVar_list[2] as Long?
      val channelCount = pigeonVar_list[3] as Long?
      val make = pigeonVar_list[4] as String?
      val model = pigeonVar_list[5] as String?
      val gps = pigeonVar_list[6] as GpsLocationMessage?
      val extraTags = pigeonVar_list[7] as List<MetadataTagMessage>
      return AudioMetadataMessage(durationMs, bitrate, sampleRate, channelCount, make, model, gps, extraTags)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      durationMs,
      bitrate,
      sampleRate,
      channelCount,
      make,
      model,
      gps,
      extraTags,
    )
  }
  override fun equals(other: Any?): Boolean {
    // Requires exactly this class, so only another AudioMetadataMessage can compare equal.
    if (other == null || other.javaClass != AudioMetadataMessage::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    other as AudioMetadataMessage
    return MessagesPigeonUtils.deepEquals(durationMs, other.durationMs) && MessagesPigeonUtils.deepEquals(bitrate, other.bitrate) && MessagesPigeonUtils.deepEquals(sampleRate, other.sampleRate) && MessagesPigeonUtils.deepEquals(channelCount, other.channelCount) && MessagesPigeonUtils.deepEquals(make, other.make) && MessagesPigeonUtils.deepEquals(model, other.model) && MessagesPigeonUtils.deepEquals(gps, other.gps) && MessagesPigeonUtils.deepEquals(extraTags, other.extraTags)
  }

  override fun hashCode(): Int {
    // Seeding with the class's hash before folding each field with 31 means two message types with
    // equal field values will usually hash differently.
    var result = AudioMetadataMessage::class.java.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(durationMs)
    result = 31 * result + MessagesPigeonUtils.deepHash(bitrate)
    result = 31 * result + MessagesPigeonUtils.deepHash(sampleRate)
    result = 31 * result + MessagesPigeonUtils.deepHash(channelCount)
    result = 31 * result + MessagesPigeonUtils.deepHash(make)
    result = 31 * result + MessagesPigeonUtils.deepHash(model)
    result = 31 * result + MessagesPigeonUtils.deepHash(gps)
    result = 31 * result + MessagesPigeonUtils.deepHash(extraTags)
    return result
  }
}
