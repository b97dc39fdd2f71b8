/*
 * Holds the inputs of a duration probe request: url, timeoutMs, and an optional cacheKey and
 * headers. It supports list conversion, equality and hashing over all four properties.
 */
package com.ralnelia.xue_hua_navite_video_player

import unnamed.VideoPlayerMessageUtils

data class DurationProbeRequest (
  val url: String,
  val timeoutMs: Long,
  val cacheKey: String? = null,
  val headers: Map<String?, String?>? = null
)
{
  companion object {
  }

  /**
   * The list has four entries in constructor order, and null stays in place for an absent cacheKey
   * or headers.
   */
  fun toList(): List<Any?> {
    return listOf(
      url,
      timeoutMs,
      cacheKey,
      headers,
    )
  }

  override fun equals(other: Any?): Boolean {
    // The class test comes before the identity check, so a null argument returns false and the
    // cast below only sees instances of this class.
    if (other == null || other.javaClass != DurationProbeRequest::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as DurationProbeRequest
    return VideoPlayerMessageUtils.deepEquals(url, that.url) &&
      VideoPlayerMessageUtils.deepEquals(timeoutMs, that.timeoutMs) &&
      VideoPlayerMessageUtils.deepEquals(cacheKey, that.cacheKey) &&
      VideoPlayerMessageUtils.deepEquals(headers, that.headers)
  }

  override fun hashCode(): Int {
    var result = DurationProbeRequest::class.java.hashCode()
    result = 31 * result + VideoPlayerMessageUtils.deepHash(url)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(timeoutMs)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(cacheKey)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(headers)
    return result
  }
}
