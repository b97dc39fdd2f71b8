/*
 * Holds one key/value text pair as two strings. It is flattened to a two-element list with toList
 * and rebuilt by fromList from the same positions. Equality and hashing compare both fields
 * through the MessagesPigeonUtils deep helpers.
 */
package com.torsavan.xue_hua_media_info_android

data class PngTextChunkMessage(
    val key: String,
    val value: String,
) {
    /**
     * The order key then value must match the indices 0 and 1 read in fromList.
     */
    fun toList(): List<Any?> = listOf(
        key,
        value,
    )

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != PngTextChunkMessage::class.java) {
            return false
        }
        if (this === other) {
            return true
        }
        val that = other as PngTextChunkMessage
        return MessagesPigeonUtils.deepEquals(this.key, that.key) &&
            MessagesPigeonUtils.deepEquals(this.value, that.value)
    }

    override fun hashCode(): Int {
        var result = PngTextChunkMessage::class.java.hashCode()
        result = 31 * result + MessagesPigeonUtils.deepHash(this.key)
        result = 31 * result + MessagesPigeonUtils.deepHash(this.value)
        return result
    }

    companion object {
        /**
         * Throws if the list has fewer than two elements or if either entry is null or not a
         * String.
         */
        fun fromList(list: List<Any?>): PngTextChunkMessage = PngTextChunkMessage(
            key = list[0] as String,
            value = list[1] as String,
        )
    }
}
