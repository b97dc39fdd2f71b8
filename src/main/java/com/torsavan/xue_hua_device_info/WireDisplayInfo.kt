/*
 * Carries display dimensions, scale and optional refresh rate as a value object converted to and
 * from a four-element positional list. Equality and hashing go field by field through
 * DeepValueUtils.
 */
package com.torsavan.xue_hua_device_info

import unnamed.DeepValueUtils

data class WireDisplayInfo (
  val width: Long,
  val height: Long,
  val scaleFactor: Double,
  val refreshRate: Double? = null
)
 {
  companion object {
    /**
     * The casts expect boxed Long and Double exactly: an Int such as 1080 at index 0 fails rather
     * than widening. A null at indices 0 to 2 fails the !! check; only refreshRate may be null.
     */
    fun fromList(list: List<Any?>): WireDisplayInfo {
      val width = list[0]!! as Long
      val height = list[1]!! as Long
      val scaleFactor = list[2]!! as Double
      val refreshRate = list[3] as Double?
      return WireDisplayInfo(width, height, scaleFactor, refreshRate)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      width,
      height,
      scaleFactor,
      refreshRate,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val otherInfo = other as WireDisplayInfo
    return DeepValueUtils.deepEquals(this.width, otherInfo.width) &&
      DeepValueUtils.deepEquals(this.height, otherInfo.height) &&
      DeepValueUtils.deepEquals(this.scaleFactor, otherInfo.scaleFactor) &&
      DeepValueUtils.deepEquals(this.refreshRate, otherInfo.refreshRate)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + DeepValueUtils.deepHash(this.width)
    result = 31 * result + DeepValueUtils.deepHash(this.height)
    result = 31 * result + DeepValueUtils.deepHash(this.scaleFactor)
    result = 31 * result + DeepValueUtils.deepHash(this.refreshRate)
    return result
  }
}
