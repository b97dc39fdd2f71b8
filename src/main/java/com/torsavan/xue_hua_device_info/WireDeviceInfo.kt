/*
 * Holds descriptive device fields as a value object that moves to and from a positional list.
 * fromList and toList share one index order. equals and hashCode compare and hash all eight fields
 * through DeepValueUtils in that order, so objects that compare equal also hash alike.
 */
package com.torsavan.xue_hua_device_info

import unnamed.DeepValueUtils

data class WireDeviceInfo (
  val deviceId: String? = null,
  val manufacturer: String? = null,
  val model: String? = null,
  val serial: String? = null,
  val name: String? = null,
  val operatingSystem: String? = null,
  val osVersion: String? = null,
  val architecture: String? = null
)
 {
  companion object {
    /**
     * All eight slots are nullable strings, so nulls pass through unchanged. The list still needs
     * at least eight elements, and any non-string value fails its cast.
     */
    fun fromList(list: List<Any?>): WireDeviceInfo {
      val deviceId = list[0] as String?
      val manufacturer = list[1] as String?
      val model = list[2] as String?
      val serial = list[3] as String?
      val name = list[4] as String?
      val operatingSystem = list[5] as String?
      val osVersion = list[6] as String?
      val architecture = list[7] as String?
      return WireDeviceInfo(deviceId, manufacturer, model, serial, name, operatingSystem, osVersion, architecture)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      deviceId,
      manufacturer,
      model,
      serial,
      name,
      operatingSystem,
      osVersion,
      architecture,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val otherInfo = other as WireDeviceInfo
    return DeepValueUtils.deepEquals(this.deviceId, otherInfo.deviceId) &&
      DeepValueUtils.deepEquals(this.manufacturer, otherInfo.manufacturer) &&
      DeepValueUtils.deepEquals(this.model, otherInfo.model) &&
      DeepValueUtils.deepEquals(this.serial, otherInfo.serial) &&
      DeepValueUtils.deepEquals(this.name, otherInfo.name) &&
      DeepValueUtils.deepEquals(this.operatingSystem, otherInfo.operatingSystem) &&
      DeepValueUtils.deepEquals(this.osVersion, otherInfo.osVersion) &&
      DeepValueUtils.deepEquals(this.architecture, otherInfo.architecture)
  }

  override fun hashCode(): Int {
    // Each step computes result = 31 * result + field hash and wraps silently on Int overflow.
    // Class does not override hashCode, so this class-hash seed can differ between runs and the
    // result should not be persisted.
    var result = javaClass.hashCode()
    result = 31 * result + DeepValueUtils.deepHash(this.deviceId)
    result = 31 * result + DeepValueUtils.deepHash(this.manufacturer)
    result = 31 * result + DeepValueUtils.deepHash(this.model)
    result = 31 * result + DeepValueUtils.deepHash(this.serial)
    result = 31 * result + DeepValueUtils.deepHash(this.name)
    result = 31 * result + DeepValueUtils.deepHash(this.operatingSystem)
    result = 31 * result + DeepValueUtils.deepHash(this.osVersion)
    result = 31 * result + DeepValueUtils.deepHash(this.architecture)
    return result
  }
}
