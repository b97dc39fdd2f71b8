/*
 * Collects the parameters of a cover extraction request as an immutable value. toList lays the
 * seven properties out by constructor position, and equals and hashCode compare and hash them
 * through VideoPlayerMessageUtils in that same order.
 */
package com.ralnelia.xue_hua_navite_video_player

import unnamed.VideoPlayerMessageUtils

data class CoverExtractRequest (
  val url: String,
  val count: Long,
  val candidates: Long,
  val minBrightness: Double,
  val outputDir: String,
  val cacheKey: String? = null,
  val headers: Map<String?, String?>? = null
)
{
  companion object {
  }

  /**
   * headers sits at index 6 and is stored as the same map reference, or as null when absent, so
   * the list has seven slots either way.
   */
  fun toList(): List<Any?> {
    return listOf(
      url,
      count,
      candidates,
      minBrightness,
      outputDir,
      cacheKey,
      headers,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != CoverExtractRequest::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as CoverExtractRequest
    // Properties are checked in constructor order and the && chain stops at the first mismatch, so
    // headers is compared only when the six properties before it match.
    return VideoPlayerMessageUtils.deepEquals(url, that.url) &&
      VideoPlayerMessageUtils.deepEquals(count, that.count) &&
      VideoPlayerMessageUtils.deepEquals(candidates, that.candidates) &&
      VideoPlayerMessageUtils.deepEquals(minBrightness, that.minBrightness) &&
      VideoPlayerMessageUtils.deepEquals(outputDir, that.outputDir) &&
      VideoPlayerMessageUtils.deepEquals(cacheKey, that.cacheKey) &&
      VideoPlayerMessageUtils.deepEquals(headers, that.headers)
  }

  override fun hashCode(): Int {
    var result = CoverExtractRequest::class.java.hashCode()
    result = 31 * result + VideoPlayerMessageUtils.deepHash(url)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(count)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(candidates)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(minBrightness)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(outputDir)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(cacheKey)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(headers)
    return result
  }
}
