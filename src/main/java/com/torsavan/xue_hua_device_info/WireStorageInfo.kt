/*
 * Describes one storage volume's capacity, free space and medium as a value object. It round-trips
 * through a four-element positional list, with equality and hashing done per field through
 * DeepValueUtils.
 */
package com.torsavan.xue_hua_device_info

import unnamed.DeepValueUtils

data class WireStorageInfo (
  val totalBytes: Long,
  val freeBytes: Long,
  val mediumType: WireStorageMediumType,
  val storageType: String? = null
)
 {
  companion object {
    fun fromList(list: List<Any?>): WireStorageInfo {
      // Byte counts must arrive as boxed Long: an Int such as 512 fails the cast instead of
      // widening. The list needs four elements, and indices 0 to 2 must be non-null.
      val totalBytes = list[0]!! as Long
      val freeBytes = list[1]!! as Long
      val mediumType = list[2] as WireStorageMediumType
      val storageType = list[3] as String?
      return WireStorageInfo(totalBytes, freeBytes, mediumType, storageType)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      totalBytes,
      freeBytes,
      mediumType,
      storageType,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val otherInfo = other as WireStorageInfo
    return DeepValueUtils.deepEquals(this.totalBytes, otherInfo.totalBytes) &&
      DeepValueUtils.deepEquals(this.freeBytes, otherInfo.freeBytes) &&
      DeepValueUtils.deepEquals(this.mediumType, otherInfo.mediumType) &&
      DeepValueUtils.deepEquals(this.storageType, otherInfo.storageType)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + DeepValueUtils.deepHash(this.totalBytes)
    result = 31 * result + DeepValueUtils.deepHash(this.freeBytes)
    result = 31 * result + DeepValueUtils.deepHash(this.mediumType)
    result = 31 * result + DeepValueUtils.deepHash(this.storageType)
    return result
  }
}
