/*
 * Holds one metadata tag as a name, a display string and optional typed values, and converts it to
 * and from a five-element list whose order toList and fromList must share. Nothing here limits how
 * many of stringValue, intValue and doubleValue are set, so a tag may carry none, one or all of
 * them.
 */
package com.torsavan.xue_hua_media_info_android

data class MetadataTagMessage (
  val name: String,
  val displayValue: String,
  val stringValue: String? = null,
  val intValue: Long? = null,
  val doubleValue: Double? = null
)
{
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): MetadataTagMessage {
      // name and displayValue are non-null, so a null at index 0 or 1 throws. Indices 2 to 4
      // accept null.
      val name = pigeonVar_list[0] as String
      val displayValue = pigeonVar_list[1] as String
      val stringValue = pigeonVar_list[2] as String?
      val intValue = pigeonVar_list[3] as Long?
      val doubleValue = pigeonVar_list[4] as Double?
      return MetadataTagMessage(name, displayValue, stringValue, intValue, doubleValue)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      name,
      displayValue,
      stringValue,
      intValue,
      doubleValue,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is MetadataTagMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    return MessagesPigeonUtils.deepEquals(this.name, other.name) &&
      MessagesPigeonUtils.deepEquals(this.displayValue, other.displayValue) &&
      MessagesPigeonUtils.deepEquals(this.stringValue, other.stringValue) &&
      MessagesPigeonUtils.deepEquals(this.intValue, other.intValue) &&
      MessagesPigeonUtils.deepEquals(this.doubleValue, other.doubleValue)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(this.name)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.displayValue)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.stringValue)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.intValue)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.doubleValue)
    return result
  }
}
