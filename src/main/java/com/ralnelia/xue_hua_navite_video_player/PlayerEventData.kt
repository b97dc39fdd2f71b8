/*
 * Holds one player event as nine positional slots: a required kind plus optional numeric, flag,
 * text, size, rotation and cast fields. fromList and toList use the same index order, and equals
 * and hashCode compare every field through ValueUtils.
 */
package com.ralnelia.xue_hua_navite_video_player

import unnamed.ValueUtils

data class PlayerEventData(
    val kind: NativePlayerEventType,
    val intValue: Long? = null,
    val boolValue: Boolean? = null,
    val message: String? = null,
    val width: Double? = null,
    val height: Double? = null,
    val rotationDegrees: Long? = null,
    val castState: NativeCastState? = null,
    val castDeviceName: String? = null
) {
    companion object {
        fun fromList(itemList: List<Any>): PlayerEventData {
            val kind = itemList[0]
            // Whole numbers may arrive as Int or Long; an Int such as 5 is widened to 5L, a Long
            // passes through, and anything else, including null, becomes null.
            val intValue = itemList[1].let { if (it is Int) it.toLong() else it as? Long }
            val boolValue = itemList[2] as? Boolean
            val message = itemList[3] as? String
            val width = itemList[4] as? Double
            val height = itemList[5] as? Double
            val rotationDegrees = itemList[6].let { if (it is Int) it.toLong() else it as? Long }
            val castState = itemList[7] as? NativeCastState
            val castDeviceName = itemList[8] as? String

            // Unlike the other slots, kind uses a hard cast, so a list whose slot 0 is not a
            // NativePlayerEventType throws ClassCastException instead of yielding null.
            return PlayerEventData(
                kind as NativePlayerEventType,
                intValue,
                boolValue,
                message,
                width,
                height,
                rotationDegrees,
                castState,
                castDeviceName
            )
        }
    }

    fun toList(): List<Any?> {
        return listOf(
            kind,
            intValue,
            boolValue,
            message,
            width,
            height,
            rotationDegrees,
            castState,
            castDeviceName
        )
    }

    override fun equals(other: Any?): Boolean {
        // Rejects null and any other runtime class before the identity shortcut; since a data
        // class is final, only PlayerEventData instances get past this.
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val data = other as PlayerEventData
        return ValueUtils.valuesEqual(kind, data.kind) &&
            ValueUtils.valuesEqual(intValue, data.intValue) &&
            ValueUtils.valuesEqual(boolValue, data.boolValue) &&
            ValueUtils.valuesEqual(message, data.message) &&
            ValueUtils.valuesEqual(width, data.width) &&
            ValueUtils.valuesEqual(height, data.height) &&
            ValueUtils.valuesEqual(rotationDegrees, data.rotationDegrees) &&
            ValueUtils.valuesEqual(castState, data.castState) &&
            ValueUtils.valuesEqual(castDeviceName, data.castDeviceName)
    }

    override fun hashCode(): Int {
        // Seeds with the class hash and folds each field in as result = 31 * result + hash, so the
        // same values in a different field order give a different result.
        var result = javaClass.hashCode()
        result = 31 * result + ValueUtils.valueHash(kind)
        result = 31 * result + ValueUtils.valueHash(intValue)
        result = 31 * result + ValueUtils.valueHash(boolValue)
        result = 31 * result + ValueUtils.valueHash(message)
        result = 31 * result + ValueUtils.valueHash(width)
        result = 31 * result + ValueUtils.valueHash(height)
        result = 31 * result + ValueUtils.valueHash(rotationDegrees)
        result = 31 * result + ValueUtils.valueHash(castState)
        result = 31 * result + ValueUtils.valueHash(castDeviceName)
        return result
    }
}
