/*
 * Holds snapshot output either as raw bytes or as a data URI string, packed into a two-slot list
 * whose order fromList and toList share; equality and hashing use ValueUtils for both fields.
 */
package com.ralnelia.xue_hua_navite_video_player

import unnamed.ValueUtils

data class SnapshotData(
    val bytes: ByteArray? = null,
    val dataUri: String? = null
) {
    companion object {
        /**
         * Needs two elements; a slot holding anything but a ByteArray or a String respectively
         * becomes null, so both fields can end up null.
         */
        fun fromList(itemList: List<Any>): SnapshotData {
            val bytes = itemList[0] as? ByteArray
            val dataUri = itemList[1] as? String

            return SnapshotData(
                bytes,
                dataUri
            )
        }
    }

    fun toList(): List<Any?> {
        return listOf(
            bytes,
            dataUri
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val data = other as SnapshotData
        return ValueUtils.valuesEqual(bytes, data.bytes) &&
            ValueUtils.valuesEqual(dataUri, data.dataUri)
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + ValueUtils.valueHash(bytes)
        result = 31 * result + ValueUtils.valueHash(dataUri)
        return result
    }
}
