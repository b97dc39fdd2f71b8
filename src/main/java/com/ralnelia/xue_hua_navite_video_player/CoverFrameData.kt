/*
 * Describes one extracted frame by its path, positionMs and brightness as an immutable value with
 * a list form, equality and hashing.
 */
package com.ralnelia.xue_hua_navite_video_player

import unnamed.VideoPlayerMessageUtils

data class CoverFrameData (
  val path: String,
  val positionMs: Long,
  val brightness: Double
)
{
  companion object {
  }

  fun toList(): List<Any?> {
    return listOf(
      path,
      positionMs,
      brightness,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != CoverFrameData::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as CoverFrameData
    return VideoPlayerMessageUtils.deepEquals(path, that.path) &&
      VideoPlayerMessageUtils.deepEquals(positionMs, that.positionMs) &&
      VideoPlayerMessageUtils.deepEquals(brightness, that.brightness)
  }

  override fun hashCode(): Int {
    var result = CoverFrameData::class.java.hashCode()
    // With the class hash as seed s and field hashes p, q and r, the result is 31 * (31 * (31 * s
    // + p) + q) + r, computed in wrapping Int arithmetic.
    result = 31 * result + VideoPlayerMessageUtils.deepHash(path)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(positionMs)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(brightness)
    return result
  }
}
