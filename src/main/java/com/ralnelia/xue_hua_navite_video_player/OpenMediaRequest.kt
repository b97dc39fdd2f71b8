/*
 * Carries the arguments for opening a media source as a flat positional list: fromList reads five
 * slots by index and toList writes them back in the same order, so the two must change together.
 * Equality and hashing go field by field through ValueUtils.
 */
package com.ralnelia.xue_hua_navite_video_player

import unnamed.ValueUtils

data class OpenMediaRequest(
    val url: String,
    val castUrl: String? = null,
    val cacheKey: String? = null,
    val headers: Map<String, String>? = null,
    val enableCache: Boolean? = null
) {
    companion object {
        /**
         * Needs at least five elements or indexing throws; slot 0 is turned into text with
         * toString, while a slot of the wrong type in 1–4 becomes null rather than failing.
         */
        fun fromList(itemList: List<Any>): OpenMediaRequest {
            val url = itemList[0].toString()
            val castUrl = itemList[1] as? String
            val cacheKey = itemList[2] as? String
            // The cast is unchecked because of type erasure, so any Map passes whatever its key
            // and value types.
            val headers = itemList[3] as? Map<String, String>
            val enableCache = itemList[4] as? Boolean

            return OpenMediaRequest(url, castUrl, cacheKey, headers, enableCache)
        }
    }

    fun toList(): List<Any?> {
        return listOf(
            url,
            castUrl,
            cacheKey,
            headers,
            enableCache
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val request = other as OpenMediaRequest
        return ValueUtils.valuesEqual(url, request.url) &&
            ValueUtils.valuesEqual(castUrl, request.castUrl) &&
            ValueUtils.valuesEqual(cacheKey, request.cacheKey) &&
            ValueUtils.valuesEqual(headers, request.headers) &&
            ValueUtils.valuesEqual(enableCache, request.enableCache)
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + ValueUtils.valueHash(url)
        result = 31 * result + ValueUtils.valueHash(castUrl)
        result = 31 * result + ValueUtils.valueHash(cacheKey)
        result = 31 * result + ValueUtils.valueHash(headers)
        result = 31 * result + ValueUtils.valueHash(enableCache)
        return result
    }
}
