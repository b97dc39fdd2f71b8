/*
 * Describes one cache entry by its URL, with an optional cache key and directory. It is exposed as
 * a three-item list and as a value whose equality and hash cover all three properties.
 */
package com.ralnelia.xue_hua_navite_video_player

import unnamed.VideoPlayerMessageUtils

data class CacheEntryRequest (
  val url: String,
  val cacheKey: String? = null,
  val cacheDir: String? = null
)
{
  companion object {
  }

  /**
   * A null optional property still keeps its slot, so the list always has three entries, with url
   * at index 0.
   */
  fun toList(): List<Any?> {
    return listOf(
      url,
      cacheKey,
      cacheDir,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != CacheEntryRequest::class.java) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as CacheEntryRequest
    return VideoPlayerMessageUtils.deepEquals(url, that.url) &&
      VideoPlayerMessageUtils.deepEquals(cacheKey, that.cacheKey) &&
      VideoPlayerMessageUtils.deepEquals(cacheDir, that.cacheDir)
  }

  override fun hashCode(): Int {
    var result = CacheEntryRequest::class.java.hashCode()
    result = 31 * result + VideoPlayerMessageUtils.deepHash(url)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(cacheKey)
    result = 31 * result + VideoPlayerMessageUtils.deepHash(cacheDir)
    return result
  }
}
