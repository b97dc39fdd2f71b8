/*
 * Describes where media comes from as a kind plus an optional uri or raw bytes, exchanged as a
 * three-element list in field order. Nothing here checks that the field matching kind is actually
 * set.
 */
package com.torsavan.xue_hua_media_info_android

data class MediaSourceMessage (
  val kind: SourceKindMessage,
  val uri: String? = null,
  val bytes: ByteArray? = null
)
{
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): MediaSourceMessage {
      val kind = pigeonVar_list[0] as SourceKindMessage
      val uri = pigeonVar_list[1] as String?
      val bytes = pigeonVar_list[2] as ByteArray?
      return MediaSourceMessage(kind, uri, bytes)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      kind,
      uri,
      bytes,
    )
  }
  /**
   * Overriding equals and hashCode replaces the data-class versions. Those would compare and hash
   * the ByteArray field by array identity.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is MediaSourceMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    return MessagesPigeonUtils.deepEquals(this.kind, other.kind) &&
      MessagesPigeonUtils.deepEquals(this.uri, other.uri) &&
      MessagesPigeonUtils.deepEquals(this.bytes, other.bytes)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(this.kind)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.uri)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.bytes)
    return result
  }
}
