/*
 * Holds a GPS position as a value whose list form keeps latitude, longitude and altitude at
 * indexes 0, 1 and 2 in both fromList and toList.
 */
package com.torsavan.xue_hua_media_info_android

data class GpsLocationMessage (
  val latitude: Double,
  val longitude: Double,
  /** Optional altitude in meters. */
  val altitudeMeters: Double? = null
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): GpsLocationMessage {
      // Latitude and longitude are non-null, so a null or non-Double at index 0 or 1 throws; only
      // the altitude at index 2 may be null.
      val latitude = pigeonVar_list[0] as Double
      val longitude = pigeonVar_list[1] as Double
      val altitudeMeters = pigeonVar_list[2] as Double?
      return GpsLocationMessage(latitude, longitude, altitudeMeters)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      latitude,
      longitude,
      altitudeMeters,
    )
  }
  /**
   * Equality needs exactly this class and compares each field with MessagesPigeonUtils.deepEquals.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != GpsLocationMessage::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    other as GpsLocationMessage
    return MessagesPigeonUtils.deepEquals(latitude, other.latitude) && MessagesPigeonUtils.deepEquals(longitude, other.longitude) && MessagesPigeonUtils.deepEquals(altitudeMeters, other.altitudeMeters)
  }

  override fun hashCode(): Int {
    var result = GpsLocationMessage::class.java.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(latitude)
    result = 31 * result + MessagesPigeonUtils.deepHash(longitude)
    result = 31 * result + MessagesPigeonUtils.deepHash(altitudeMeters)
    return result
  }
}
