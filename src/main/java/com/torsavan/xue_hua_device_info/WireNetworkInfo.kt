/*
 * Represents one network interface's addressing and connection kind as a value object. fromList
 * and toList map it to and from a five-element list in one shared index order. equals and hashCode
 * cover the same five fields via DeepValueUtils, so the pair stays consistent.
 */
package com.torsavan.xue_hua_device_info

import unnamed.DeepValueUtils

data class WireNetworkInfo (
  val ipAddress: String? = null,
  val connectionType: WireNetworkConnectionType,
  val networkType: String,
  val macAddress: String? = null,
  val interfaceName: String? = null
)
 {
  companion object {
    /**
     * Index 1 must hold a non-null connection type and index 2 a non-null string, or the cast or
     * the !! fails. The other three slots accept null. The list needs at least five elements.
     */
    fun fromList(list: List<Any?>): WireNetworkInfo {
      val ipAddress = list[0] as String?
      val connectionType = list[1] as WireNetworkConnectionType
      val networkType = list[2]!! as String
      val macAddress = list[3] as String?
      val interfaceName = list[4] as String?
      return WireNetworkInfo(ipAddress, connectionType, networkType, macAddress, interfaceName)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      ipAddress,
      connectionType,
      networkType,
      macAddress,
      interfaceName,
    )
  }
  /**
   * The class check runs before the identity check, so null and values of other types return false
   * at once. The fields are then compared in toList order, stopping at the first mismatch.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val otherInfo = other as WireNetworkInfo
    return DeepValueUtils.deepEquals(this.ipAddress, otherInfo.ipAddress) &&
      DeepValueUtils.deepEquals(this.connectionType, otherInfo.connectionType) &&
      DeepValueUtils.deepEquals(this.networkType, otherInfo.networkType) &&
      DeepValueUtils.deepEquals(this.macAddress, otherInfo.macAddress) &&
      DeepValueUtils.deepEquals(this.interfaceName, otherInfo.interfaceName)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + DeepValueUtils.deepHash(this.ipAddress)
    result = 31 * result + DeepValueUtils.deepHash(this.connectionType)
    result = 31 * result + DeepValueUtils.deepHash(this.networkType)
    result = 31 * result + DeepValueUtils.deepHash(this.macAddress)
    result = 31 * result + DeepValueUtils.deepHash(this.interfaceName)
    return result
  }
}
