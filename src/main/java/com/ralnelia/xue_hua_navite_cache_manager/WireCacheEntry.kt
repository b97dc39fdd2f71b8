/*
 * Holds one cache entry's metadata and converts it to and from a positional list for message
 * encoding. toList and fromList share one fixed 15-slot order, so adding or moving a field means
 * changing both. equals and hashCode compare the fields one by one.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import unnamed.ValueUtils

/** Wire-safe cache metadata entry. */
 data class WireCacheEntry (
	 val key: String,
	 val url: String,
	 val filePath: String,
	 val sizeBytes: Long,
	 val createdAtMs: Long,
	 val lastAccessedAtMs: Long,
	 val expiresAtMs: Long,
	 val hitCount: Long,
	 val tag: String? = null,
	 val mimeType: String? = null,
	 val eTag: String? = null,
	 val lastModified: String? = null,
	 val checksum: String? = null,
	 val checksumAlgorithm: WireCacheChecksumAlgorithm,
	 val pinned: Boolean
) {
  companion object {
    /**
     * Each slot is cast directly: a short list, a wrong type (for example an Int in a Long slot)
     * or null in a non-null slot throws. Slot 13 must already hold the decoded enum, and extra
     * trailing elements are ignored.
     */
    fun fromList(list: List<Any?>): WireCacheEntry = WireCacheEntry(
      list[0] as String,
      list[1] as String,
      list[2] as String,
      list[3] as Long,
      list[4] as Long,
      list[5] as Long,
      list[6] as Long,
      list[7] as Long,
      list[8] as String?,
      list[9] as String?,
      list[10] as String?,
      list[11] as String?,
      list[12] as String?,
      list[13] as WireCacheChecksumAlgorithm,
      list[14] as Boolean
    )
  }

  /**
   * Uses the same slot order as fromList, so fromList(entry.toList()) equals entry.
   */
  fun toList(): List<Any?> = listOf(
    key,
    url,
    filePath,
    sizeBytes,
    createdAtMs,
    lastAccessedAtMs,
    expiresAtMs,
    hitCount,
    tag,
    mimeType,
    eTag,
    lastModified,
    checksum,
    checksumAlgorithm,
    pinned
  )

  override fun equals(other: Any?): Boolean {
    // Any other type, or null, is unequal before the identity shortcut is reached.
    if (other == null || other.javaClass != javaClass) return false
    if (this === other) return true
    val that = other as WireCacheEntry
    return ValueUtils.deepEquals(key, that.key) &&
      ValueUtils.deepEquals(url, that.url) &&
      ValueUtils.deepEquals(filePath, that.filePath) &&
      ValueUtils.deepEquals(sizeBytes, that.sizeBytes) &&
      ValueUtils.deepEquals(createdAtMs, that.createdAtMs) &&
      ValueUtils.deepEquals(lastAccessedAtMs, that.lastAccessedAtMs) &&
      ValueUtils.deepEquals(expiresAtMs, that.expiresAtMs) &&
      ValueUtils.deepEquals(hitCount, that.hitCount) &&
      ValueUtils.deepEquals(tag, that.tag) &&
      ValueUtils.deepEquals(mimeType, that.mimeType) &&
      ValueUtils.deepEquals(eTag, that.eTag) &&
      ValueUtils.deepEquals(lastModified, that.lastModified) &&
      ValueUtils.deepEquals(checksum, that.checksum) &&
      ValueUtils.deepEquals(checksumAlgorithm, that.checksumAlgorithm) &&
      ValueUtils.deepEquals(pinned, that.pinned)
  }

  override fun hashCode(): Int {
    // Seeded with the class hash and folded with a multiplier of 31. If two entries differ only in
    // a small non-negative hitCount, by 1, the Long hash differs by 1, and the seven later steps
    // scale that difference to 31^7, modulo 2^32.
    var result = javaClass.hashCode()
    result = 31 * result + ValueUtils.deepHash(key)
    result = 31 * result + ValueUtils.deepHash(url)
    result = 31 * result + ValueUtils.deepHash(filePath)
    result = 31 * result + sizeBytes.hashCode()
    result = 31 * result + createdAtMs.hashCode()
    result = 31 * result + lastAccessedAtMs.hashCode()
    result = 31 * result + expiresAtMs.hashCode()
    result = 31 * result + hitCount.hashCode()
    result = 31 * result + ValueUtils.deepHash(tag)
    result = 31 * result + ValueUtils.deepHash(mimeType)
    result = 31 * result + ValueUtils.deepHash(eTag)
    result = 31 * result + ValueUtils.deepHash(lastModified)
    result = 31 * result + ValueUtils.deepHash(checksum)
    result = 31 * result + ValueUtils.deepHash(checksumAlgorithm)
    result = 31 * result + ValueUtils.deepHash(pinned)
    return result
  }

}
