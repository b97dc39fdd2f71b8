/*
 * Describes one precache job (source, optional key, directory, headers and preload size, plus two
 * required byte limits) as a seven-slot positional list. fromList and toList share that slot
 * order; equals and hashCode run over all seven fields through ValueUtils.
 */
package com.ralnelia.xue_hua_navite_video_player

import unnamed.ValueUtils

data class PrecacheRequest(
    val url: String,
    val cacheKey: String? = null,
    val cacheDir: String? = null,
    val headers: Map<String, String>? = null,
    val preloadBytes: Long? = null,
    val maxSingleFileBytes: Long,
    val maxCacheBytes: Long
) {
    companion object {
        /**
         * Requires seven elements; slot 0 is stringified with toString and the optional slots fall
         * back to null when their type does not match.
         */
        fun fromList(itemList: List<Any>): PrecacheRequest {
            val url = itemList[0].toString()
            val cacheKey = itemList[1] as? String
            val cacheDir = itemList[2] as? String
            val headers = itemList[3] as? Map<String, String>
            // An Int is widened to Long, e.g. 1048576 becomes 1048576L; a value of any other type
            // gives null.
            val preloadBytes = itemList[4].let { if (it is Int) it.toLong() else it as? Long }
            // The two limits are required: an Int is widened, a Long passes, and null or any other
            // type throws ClassCastException from the hard cast.
            val maxSingleFileBytes = itemList[5].let { if (it is Int) it.toLong() else it as Long }
            val maxCacheBytes = itemList[6].let { if (it is Int) it.toLong() else it as Long }

            return PrecacheRequest(
                url,
                cacheKey,
                cacheDir,
                headers,
                preloadBytes,
                maxSingleFileBytes,
                maxCacheBytes
            )
        }
    }

    fun toList(): List<Any?> {
        return listOf(
            url,
            cacheKey,
            cacheDir,
            headers,
            preloadBytes,
            maxSingleFileBytes,
            maxCacheBytes
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val request = other as PrecacheRequest
        return ValueUtils.valuesEqual(url, request.url) &&
            ValueUtils.valuesEqual(cacheKey, request.cacheKey) &&
            ValueUtils.valuesEqual(cacheDir, request.cacheDir) &&
            ValueUtils.valuesEqual(headers, request.headers) &&
            ValueUtils.valuesEqual(preloadBytes, request.preloadBytes) &&
            ValueUtils.valuesEqual(maxSingleFileBytes, request.maxSingleFileBytes) &&
            ValueUtils.valuesEqual(maxCacheBytes, request.maxCacheBytes)
    }

    override fun hashCode(): Int {
        // Same hash scheme as the other request types: class hash first, then 31 * result plus
        // each field's hash in declaration order.
        var result = javaClass.hashCode()
        result = 31 * result + ValueUtils.valueHash(url)
        result = 31 * result + ValueUtils.valueHash(cacheKey)
        result = 31 * result + ValueUtils.valueHash(cacheDir)
        result = 31 * result + ValueUtils.valueHash(headers)
        result = 31 * result + ValueUtils.valueHash(preloadBytes)
        result = 31 * result + ValueUtils.valueHash(maxSingleFileBytes)
        result = 31 * result + ValueUtils.valueHash(maxCacheBytes)
        return result
    }
}
