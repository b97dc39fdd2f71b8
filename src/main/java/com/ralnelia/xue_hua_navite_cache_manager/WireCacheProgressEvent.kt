/*
 * Reports the progress of one transfer: the key and URL, the transfer state, the bytes received so
 * far, the total bytes, and an optional file path and error message. fromList and toList use a
 * seven-slot order, and equals and hashCode cover all seven fields.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import unnamed.ValueUtils

data class WireCacheProgressEvent(
    val key: String,
    val url: String,
    val state: WireCacheTransferState,
    val bytesReceived: Long,
    val totalBytes: Long,
    val filePath: String? = null,
    val errorMessage: String? = null,
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<Any?>): WireCacheProgressEvent {
        // The key, url, state and byte counts are required, and a null or a wrong type in those
        // slots throws. filePath and errorMessage use safe casts, so a null or a non-string there
        // becomes null.
        return WireCacheProgressEvent(
            key = list[0] as String,
            url = list[1] as String,
            state = ((list[2] as Number).toInt()).let { value ->
                WireCacheTransferState.ofRaw(value) ?: throw IllegalArgumentException("Enum value ${value} is not defined for WireCacheTransferState")
            },
            bytesReceived = (list[3] as Number).toLong(),
            totalBytes = (list[4] as Number).toLong(),
            filePath = list[5] as? String,
            errorMessage = list[6] as? String,
        )
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            key,
            url,
            state,
            bytesReceived,
            totalBytes,
            filePath,
            errorMessage,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != WireCacheProgressEvent::class.java) return false
        if (this === other) return true
        val that = other as WireCacheProgressEvent
        return ValueUtils.deepEquals(key, that.key) &&
            ValueUtils.deepEquals(url, that.url) &&
            ValueUtils.deepEquals(state, that.state) &&
            ValueUtils.deepEquals(bytesReceived, that.bytesReceived) &&
            ValueUtils.deepEquals(totalBytes, that.totalBytes) &&
            ValueUtils.deepEquals(filePath, that.filePath) &&
            ValueUtils.deepEquals(errorMessage, that.errorMessage)
    }

    override fun hashCode(): Int {
        var result = WireCacheProgressEvent::class.java.hashCode()
        result = 31 * result + ValueUtils.deepHash(key)
        result = 31 * result + ValueUtils.deepHash(url)
        result = 31 * result + ValueUtils.deepHash(state)
        // bytesReceived and totalBytes are hashed with Long.hashCode directly. The other fields go
        // through ValueUtils.deepHash, in the same order that equals uses.
        result = 31 * result + bytesReceived.hashCode()
        result = 31 * result + totalBytes.hashCode()
        result = 31 * result + ValueUtils.deepHash(filePath)
        result = 31 * result + ValueUtils.deepHash(errorMessage)
        return result
    }
}
