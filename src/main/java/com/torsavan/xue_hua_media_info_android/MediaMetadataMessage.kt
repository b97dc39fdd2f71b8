/*
 * Bundles a media kind with optional image, video and audio payloads, and converts the bundle to
 * and from a four-element list in field order. Nothing here ties kind to which payload is present,
 * so any mix of null and non-null payloads round-trips unchanged.
 */
package com.torsavan.xue_hua_media_info_android

data class MediaMetadataMessage (
  val kind: MediaKindMessage,
  val image: ImageMetadataMessage? = null,
  val video: VideoMetadataMessage? = null,
  val audio: AudioMetadataMessage? = null
)
{
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): MediaMetadataMessage {
      // kind is non-null, so a null at index 0 throws. Indices 1 to 3 accept null for an absent
      // payload.
      val kind = pigeonVar_list[0] as MediaKindMessage
      val image = pigeonVar_list[1] as ImageMetadataMessage?
      val video = pigeonVar_list[2] as VideoMetadataMessage?
      val audio = pigeonVar_list[3] as AudioMetadataMessage?
      return MediaMetadataMessage(kind, image, video, audio)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      kind,
      image,
      video,
      audio,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is MediaMetadataMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    return MessagesPigeonUtils.deepEquals(this.kind, other.kind) &&
      MessagesPigeonUtils.deepEquals(this.image, other.image) &&
      MessagesPigeonUtils.deepEquals(this.video, other.video) &&
      MessagesPigeonUtils.deepEquals(this.audio, other.audio)
  }

  override fun hashCode(): Int {
    // Folds the class hash and the four field hashes with factor 31, in the same order in which
    // equals compares them.
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(this.kind)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.image)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.video)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.audio)
    return result
  }
}
