/*
 * Carries the video player's cache settings as an immutable value. toList gives the four
 * properties by position, and equals and hashCode compare and hash them through
 * VideoPlayerMessageUtils in that same order.
 */
package com.ralnelia.xue_hua_navite_video_player

import unnamed.VideoPlayerMessageUtils

data class CacheConfigRequest (
  val enabled: Boolean,
  val maxCacheBytes: Long,
  val maxSingleFileBytes: Long,
  val cacheDir: String? = null
)
{
  companion object {
  }

  /**
   * cacheDir defaults to null but still takes index 3, so the list always has four entries.
   */
  fun toList(): List<Any?> {
    return listOf(
      enabled,
      maxCacheBytes,
      maxSingleFileBytes,
      cacheDir,
    )
  }

  override fun equals(other: Any?): Boolean {
    // Only an object of exactly this class can match, and the identity check after this test only
    // skips the field comparison.
    if (other == null || other.javaClass != CacheConfigRequest::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as CacheConfigRequest
    return VideoPlayerMessageUtils.deepEquals(enabled, that.enabled) &&
      VideoPlayerMessageUtils.deepEquals(maxCacheBytes, that.maxCacheBytes) &&
      VideoPlayerMessageUtils.deepEquals(maxSingleFileBytes, that.maxSingleFileBytes) &&
      VideoPlayerMessageUtils.deepEquals(cacheDir, that.cacheDir)
  }

  override fun hashCode(): Int {
    var result = CacheConfigRequest::class.java.hashCode()
    result = 31 * result + VideoPlayerMessageUtils.deepHash(enabled)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(maxCacheBytes)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(maxSingleFileBytes)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(cacheDir)
    return result
  }
}
