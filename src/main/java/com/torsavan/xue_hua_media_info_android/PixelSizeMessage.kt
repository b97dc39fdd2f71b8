/*
 * Holds a width and a height as non-null Longs and converts them to and from a two-element list in
 * that order.
 */
package com.torsavan.xue_hua_media_info_android

data class PixelSizeMessage (
  val width: Long,
  val height: Long
)
{
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): PixelSizeMessage {
      val width = pigeonVar_list[0] as Long
      val height = pigeonVar_list[1] as Long
      return PixelSizeMessage(width, height)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      width,
      height,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is PixelSizeMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    return MessagesPigeonUtils.deepEquals(this.width, other.width) &&
      MessagesPigeonUtils.deepEquals(this.height, other.height)
  }

  override fun hashCode(): Int {
    // For class hash c and field hashes hw and hh, the result is (31 * c + hw) * 31 + hh, in Int
    // arithmetic that wraps on overflow.
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(this.width)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.height)
    return result
  }
}
