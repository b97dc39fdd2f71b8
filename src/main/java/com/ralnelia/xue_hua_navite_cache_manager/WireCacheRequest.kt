/*
 * Holds the parameters of one cache request as an immutable value, with the optional key, tag,
 * extension, lifetime and checksum fields defaulting to null. toList flattens the request into a
 * positional list. equals and hashCode replace the data-class versions with deep comparisons and
 * hashes routed through ValueUtils, and both walk the fields in the same order.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import unnamed.ValueUtils

data class WireCacheRequest(
    val url: String,
    val customKey: String? = null,
    val tag: String? = null,
    val fileExtension: String? = null,
    val headers: Map<String, String>,
    val ttlSeconds: Long? = null,
    val forceRefresh: Boolean,
    val fallbackToCacheOnError: Boolean,
    val pinned: Boolean,
    val checksumAlgorithm: WireCacheChecksumAlgorithm,
    val expectedChecksum: String? = null,
) {
    companion object

    /**
     * Returns exactly 11 entries in constructor order, from index 0 (url) to index 10
     * (expectedChecksum). Null optional fields stay in place as null elements, so positions never
     * shift.
     */
    fun toList(): List<Any?> {
        return listOf(
            url,
            customKey,
            tag,
            fileExtension,
            headers,
            ttlSeconds,
            forceRefresh,
            fallbackToCacheOnError,
            pinned,
            checksumAlgorithm,
            expectedChecksum,
        )
    }

    // Field-by-field deep comparison; only instances of exactly this class can be equal.
    override fun equals(other: Any?): Boolean {
        // The class check runs before the identity shortcut, so a null or any object of another
        // type is rejected at once.
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val that = other as WireCacheRequest
        return ValueUtils.deepEquals(url, that.url) &&
            ValueUtils.deepEquals(customKey, that.customKey) &&
            ValueUtils.deepEquals(tag, that.tag) &&
            ValueUtils.deepEquals(fileExtension, that.fileExtension) &&
            ValueUtils.deepEquals(headers, that.headers) &&
            ValueUtils.deepEquals(ttlSeconds, that.ttlSeconds) &&
            ValueUtils.deepEquals(forceRefresh, that.forceRefresh) &&
            ValueUtils.deepEquals(fallbackToCacheOnError, that.fallbackToCacheOnError) &&
            ValueUtils.deepEquals(pinned, that.pinned) &&
            ValueUtils.deepEquals(checksumAlgorithm, that.checksumAlgorithm) &&
            ValueUtils.deepEquals(expectedChecksum, that.expectedChecksum)
    }

    override fun hashCode(): Int {
        // Seeds with the class hash, then folds in each field as result = 31 * result +
        // deepHash(field), in the same field order as equals. Int arithmetic wraps on overflow
        // rather than failing.
        var result = javaClass.hashCode()
        result = 31 * result + ValueUtils.deepHash(url)
        result = 31 * result + ValueUtils.deepHash(customKey)
        result = 31 * result + ValueUtils.deepHash(tag)
        result = 31 * result + ValueUtils.deepHash(fileExtension)
        result = 31 * result + ValueUtils.deepHash(headers)
        result = 31 * result + ValueUtils.deepHash(ttlSeconds)
        result = 31 * result + ValueUtils.deepHash(forceRefresh)
        result = 31 * result + ValueUtils.deepHash(fallbackToCacheOnError)
        result = 31 * result + ValueUtils.deepHash(pinned)
        result = 31 * result + ValueUtils.deepHash(checksumAlgorithm)
        result = 31 * result + ValueUtils.deepHash(expectedChecksum)
        return result
    }
}
