/*
 * Converts the result of one cache fetch between a positional list and a typed object: an optional
 * entry, the source, an optional HTTP status code and the elapsed milliseconds. fromList reads the
 * four slots in the same order that toList writes them, and equals and hashCode go over the same
 * fields.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import unnamed.ValueUtils

data class WireCacheFetchResult(
    val entry: WireCacheEntry? = null,
    val source: WireCacheResultSource,
    val httpStatusCode: Long? = null,
    val elapsedMs: Long,
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<Any?>): WireCacheFetchResult {
        // Numbers are cast to Number and then converted, so an Int or a Long in a slot gives the
        // same Long. If slot 0 is missing or is not a list, entry becomes null. A source value
        // that WireCacheResultSource.ofRaw does not map throws IllegalArgumentException.
        return WireCacheFetchResult(
            entry = (list[0] as? List<*>)?.let { WireCacheEntry.fromList(it) },
            source = ((list[1] as Number).toInt()).let { value ->
                WireCacheResultSource.ofRaw(value) ?: throw IllegalArgumentException("Enum value ${value} is not defined for WireCacheResultSource")
            },
            httpStatusCode = (list[2] as? Number)?.toLong(),
            elapsedMs = (list[3] as Number).toLong(),
        )
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            entry,
            source,
            httpStatusCode,
            elapsedMs,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != WireCacheFetchResult::class.java) return false
        if (this === other) return true
        val that = other as WireCacheFetchResult
        return ValueUtils.deepEquals(entry, that.entry) &&
            ValueUtils.deepEquals(source, that.source) &&
            ValueUtils.deepEquals(httpStatusCode, that.httpStatusCode) &&
            ValueUtils.deepEquals(elapsedMs, that.elapsedMs)
    }

    override fun hashCode(): Int {
        // The hash starts from the class hash and folds in each field with 31, in the same field
        // order that equals uses.
        var result = WireCacheFetchResult::class.java.hashCode()
        result = 31 * result + ValueUtils.deepHash(entry)
        result = 31 * result + ValueUtils.deepHash(source)
        result = 31 * result + ValueUtils.deepHash(httpStatusCode)
        result = 31 * result + ValueUtils.deepHash(elapsedMs)
        return result
    }
}
