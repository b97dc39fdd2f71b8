/*
 * Holds one battery reading as a value object that travels as a positional list. fromList reads
 * the fields by index and toList writes them in the same order, so fromList(info.toList())
 * rebuilds an equal object. equals and hashCode replace the data class defaults: they compare and
 * hash each of the six fields through DeepValueUtils, in that same order.
 */
package com.torsavan.xue_hua_device_info

import unnamed.DeepValueUtils

data class WireBatteryInfo (
  val level: Double? = null,
  val isCharging: Boolean? = null,
  val chargingState: WireBatteryChargingState,
  val healthStatus: WireBatteryHealthStatus,
  val health: String? = null,
  val hasBattery: Boolean
)
 {
  companion object {
    /**
     * Reads by fixed index, so a list shorter than six throws and extra elements are ignored. A
     * null at index 2, 3 or 5 fails, because those types are non-null.
     */
    fun fromList(list: List<Any?>): WireBatteryInfo {
      val level = list[0] as Double?
      val isCharging = list[1] as Boolean?
      val chargingState = list[2] as WireBatteryChargingState
      val healthStatus = list[3] as WireBatteryHealthStatus
      val health = list[4] as String?
      val hasBattery = list[5]!! as Boolean
      return WireBatteryInfo(level, isCharging, chargingState, healthStatus, health, hasBattery)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      level,
      isCharging,
      chargingState,
      healthStatus,
      health,
      hasBattery,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val otherInfo = other as WireBatteryInfo
    return DeepValueUtils.deepEquals(this.level, otherInfo.level) &&
      DeepValueUtils.deepEquals(this.isCharging, otherInfo.isCharging) &&
      DeepValueUtils.deepEquals(this.chargingState, otherInfo.chargingState) &&
      DeepValueUtils.deepEquals(this.healthStatus, otherInfo.healthStatus) &&
      DeepValueUtils.deepEquals(this.health, otherInfo.health) &&
      DeepValueUtils.deepEquals(this.hasBattery, otherInfo.hasBattery)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + DeepValueUtils.deepHash(this.level)
    result = 31 * result + DeepValueUtils.deepHash(this.isCharging)
    result = 31 * result + DeepValueUtils.deepHash(this.chargingState)
    result = 31 * result + DeepValueUtils.deepHash(this.healthStatus)
    result = 31 * result + DeepValueUtils.deepHash(this.health)
    result = 31 * result + DeepValueUtils.deepHash(this.hasBattery)
    return result
  }
}
