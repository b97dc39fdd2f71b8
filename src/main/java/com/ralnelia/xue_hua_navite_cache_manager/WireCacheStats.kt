/*
 * Carries a snapshot of cache totals as an immutable value: entry and byte counts, expired and
 * pinned counts, the disk limit, the directory path, hit, miss and eviction counters, and per-tag
 * byte sums. toList flattens the snapshot positionally. equals and hashCode compare and hash field
 * by field, and use ValueUtils for the deep parts.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import unnamed.ValueUtils

data class WireCacheStats(
    val totalEntries: Long,
    val totalBytes: Long,
    val expiredEntries: Long,
    val pinnedEntries: Long,
    val maxDiskCacheBytes: Long,
    val cacheDirectoryPath: String,
    val hitCount: Long,
    val missCount: Long,
    val evictionCount: Long,
    val bytesByTag: Map<String, Long>,
) {
    companion object

    /**
     * Returns exactly 10 entries in constructor order, from index 0 (totalEntries) to index 9
     * (bytesByTag).
     */
    fun toList(): List<Any?> {
        return listOf(
            totalEntries,
            totalBytes,
            expiredEntries,
            pinnedEntries,
            maxDiskCacheBytes,
            cacheDirectoryPath,
            hitCount,
            missCount,
            evictionCount,
            bytesByTag,
        )
    }

    // Field-by-field deep comparison; only instances of exactly this class can be equal.
    override fun equals(other: Any?): Boolean {
        // A null or any object not of exactly this class is unequal before the identity shortcut
        // is tried.
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val that = other as WireCacheStats
        return ValueUtils.deepEquals(totalEntries, that.totalEntries) &&
            ValueUtils.deepEquals(totalBytes, that.totalBytes) &&
            ValueUtils.deepEquals(expiredEntries, that.expiredEntries) &&
            ValueUtils.deepEquals(pinnedEntries, that.pinnedEntries) &&
            ValueUtils.deepEquals(maxDiskCacheBytes, that.maxDiskCacheBytes) &&
            ValueUtils.deepEquals(cacheDirectoryPath, that.cacheDirectoryPath) &&
            ValueUtils.deepEquals(hitCount, that.hitCount) &&
            ValueUtils.deepEquals(missCount, that.missCount) &&
            ValueUtils.deepEquals(evictionCount, that.evictionCount) &&
            ValueUtils.deepEquals(bytesByTag, that.bytesByTag)
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        // The Long counters are hashed with their own hashCode, which on the JVM XORs the upper
        // and lower 32 bits. Only the directory path and the tag map go through deepHash.
        result = 31 * result + totalEntries.hashCode()
        result = 31 * result + totalBytes.hashCode()
        result = 31 * result + expiredEntries.hashCode()
        result = 31 * result + pinnedEntries.hashCode()
        result = 31 * result + maxDiskCacheBytes.hashCode()
        result = 31 * result + ValueUtils.deepHash(cacheDirectoryPath)
        result = 31 * result + hitCount.hashCode()
        result = 31 * result + missCount.hashCode()
        result = 31 * result + evictionCount.hashCode()
        result = 31 * result + ValueUtils.deepHash(bytesByTag)
        return result
    }
}
