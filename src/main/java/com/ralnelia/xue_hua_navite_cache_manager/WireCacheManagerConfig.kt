/*
 * Holds the cache manager settings and converts them to and from an eleven-slot positional list.
 * The settings are size and entry limits, the default TTL, the eviction policy, the subdirectory,
 * the download concurrency, the timeouts, the default headers and two behaviour flags. fromList
 * must receive the slots in the order that toList emits them. equals and hashCode cover all eleven
 * fields, so two configs that differ only in their headers are unequal.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import unnamed.ValueUtils

data class WireCacheManagerConfig(
    val maxDiskCacheBytes: Long,
    val maxEntries: Long,
    val defaultTtlSeconds: Long,
    val evictionPolicy: WireCacheEvictionPolicy,
    val cacheSubdirectory: String,
    val maxConcurrentDownloads: Long,
    val connectTimeoutMs: Long,
    val readTimeoutMs: Long,
    val defaultHeaders: Map<String, String>,
    val respectHttpCacheHeaders: Boolean,
    val autoTrimOnWrite: Boolean,
) {
    companion object {
        /**
         * The unchecked cast on defaultHeaders is suppressed here. Generic types are erased at
         * runtime, so only the outer Map type is checked when the list is decoded. A key or value
         * that is not a String fails only later, when it is read.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<Any?>): WireCacheManagerConfig {
        return WireCacheManagerConfig(
            maxDiskCacheBytes = (list[0] as Number).toLong(),
            maxEntries = (list[1] as Number).toLong(),
            defaultTtlSeconds = (list[2] as Number).toLong(),
            evictionPolicy = ((list[3] as Number).toInt()).let { value ->
                WireCacheEvictionPolicy.ofRaw(value) ?: throw IllegalArgumentException("Enum value ${value} is not defined for WireCacheEvictionPolicy")
            },
            cacheSubdirectory = list[4] as String,
            maxConcurrentDownloads = (list[5] as Number).toLong(),
            connectTimeoutMs = (list[6] as Number).toLong(),
            readTimeoutMs = (list[7] as Number).toLong(),
            defaultHeaders = list[8] as Map<String, String>,
            respectHttpCacheHeaders = list[9] as Boolean,
            autoTrimOnWrite = list[10] as Boolean,
        )
        }
    }
    /**
     * The output order matches the indices in fromList; reordering either one alone would shift
     * every later field.
     */
    fun toList(): List<Any?> {
        return listOf(
            maxDiskCacheBytes,
            maxEntries,
            defaultTtlSeconds,
            evictionPolicy,
            cacheSubdirectory,
            maxConcurrentDownloads,
            connectTimeoutMs,
            readTimeoutMs,
            defaultHeaders,
            respectHttpCacheHeaders,
            autoTrimOnWrite,
        )
    }

    override fun equals(other: Any?): Boolean {
        // The exact class is compared before the identity shortcut, so a null or an object of
        // another class returns false at once.
        if (other == null || other.javaClass != WireCacheManagerConfig::class.java) return false
        if (this === other) return true
        val that = other as WireCacheManagerConfig
        return ValueUtils.deepEquals(maxDiskCacheBytes, that.maxDiskCacheBytes) &&
            ValueUtils.deepEquals(maxEntries, that.maxEntries) &&
            ValueUtils.deepEquals(defaultTtlSeconds, that.defaultTtlSeconds) &&
            ValueUtils.deepEquals(evictionPolicy, that.evictionPolicy) &&
            ValueUtils.deepEquals(cacheSubdirectory, that.cacheSubdirectory) &&
            ValueUtils.deepEquals(maxConcurrentDownloads, that.maxConcurrentDownloads) &&
            ValueUtils.deepEquals(connectTimeoutMs, that.connectTimeoutMs) &&
            ValueUtils.deepEquals(readTimeoutMs, that.readTimeoutMs) &&
            ValueUtils.deepEquals(defaultHeaders, that.defaultHeaders) &&
            ValueUtils.deepEquals(respectHttpCacheHeaders, that.respectHttpCacheHeaders) &&
            ValueUtils.deepEquals(autoTrimOnWrite, that.autoTrimOnWrite)
    }

    /**
     * The Long fields use their own hashCode while the other fields go through
     * ValueUtils.deepHash. Every field that equals compares is folded in, in the same order.
     */
    override fun hashCode(): Int {
        var result = WireCacheManagerConfig::class.java.hashCode()
        result = 31 * result + maxDiskCacheBytes.hashCode()
        result = 31 * result + maxEntries.hashCode()
        result = 31 * result + defaultTtlSeconds.hashCode()
        result = 31 * result + ValueUtils.deepHash(evictionPolicy)
        result = 31 * result + ValueUtils.deepHash(cacheSubdirectory)
        result = 31 * result + maxConcurrentDownloads.hashCode()
        result = 31 * result + connectTimeoutMs.hashCode()
        result = 31 * result + readTimeoutMs.hashCode()
        result = 31 * result + ValueUtils.deepHash(defaultHeaders)
        result = 31 * result + ValueUtils.deepHash(respectHttpCacheHeaders)
        result = 31 * result + ValueUtils.deepHash(autoTrimOnWrite)
        return result
    }
}
