/*
 * Carries video metadata as nullable fields plus a required list of extra tags. toList flattens it
 * into an eight-element positional list and fromList rebuilds it from the same indices, so the two
 * must change together. equals and hashCode go field by field through the MessagesPigeonUtils deep
 * helpers, in the same order.
 */
package com.torsavan.xue_hua_media_info_android

data class VideoMetadataMessage(
    val durationMs: Long? = null,
    val size: PixelSizeMessage? = null,
    val bitrate: Long? = null,
    val rotationDegrees: Long? = null,
    val make: String? = null,
    val model: String? = null,
    val gps: GpsLocationMessage? = null,
    val extraTags: List<MetadataTagMessage?>,
) {
    /**
     * The positions here define the list layout, with extraTags at index 7; reordering or
     * inserting a field means updating fromList to match.
     */
    fun toList(): List<Any?> = listOf(
        durationMs,
        size,
        bitrate,
        rotationDegrees,
        make,
        model,
        gps,
        extraTags,
    )

    override fun equals(other: Any?): Boolean {
        // Exact class comparison means only another VideoMetadataMessage can compare equal; any
        // other type or null gives false.
        if (other == null || other.javaClass != VideoMetadataMessage::class.java) {
            return false
        }
        if (this === other) {
            return true
        }
        val that = other as VideoMetadataMessage
        // The fields are compared in declaration order, and the check stops at the first mismatch.
        return MessagesPigeonUtils.deepEquals(this.durationMs, that.durationMs) &&
            MessagesPigeonUtils.deepEquals(this.size, that.size) &&
            MessagesPigeonUtils.deepEquals(this.bitrate, that.bitrate) &&
            MessagesPigeonUtils.deepEquals(this.rotationDegrees, that.rotationDegrees) &&
            MessagesPigeonUtils.deepEquals(this.make, that.make) &&
            MessagesPigeonUtils.deepEquals(this.model, that.model) &&
            MessagesPigeonUtils.deepEquals(this.gps, that.gps) &&
            MessagesPigeonUtils.deepEquals(this.extraTags, that.extraTags)
    }

    override fun hashCode(): Int {
        // Seeding with the class hash makes an instance hash differently from another message type
        // whose fields hash the same.
        var result = VideoMetadataMessage::class.java.hashCode()
        // Each step folds one field in as result = 31 * result + fieldHash, so swapping two
        // fields' values changes the hash.
        result = 31 * result + MessagesPigeonUtils.deepHash(this.durationMs)
        result = 31 * result + MessagesPigeonUtils.deepHash(this.size)
        result = 31 * result + MessagesPigeonUtils.deepHash(this.bitrate)
        result = 31 * result + MessagesPigeonUtils.deepHash(this.rotationDegrees)
        result = 31 * result + MessagesPigeonUtils.deepHash(this.make)
        result = 31 * result + MessagesPigeonUtils.deepHash(this.model)
        result = 31 * result + MessagesPigeonUtils.deepHash(this.gps)
        result = 31 * result + MessagesPigeonUtils.deepHash(this.extraTags)
        return result
    }

    companion object {
        /**
         * Casts at indices 0 to 6 accept null, but a null at index 7 throws. Because of erasure,
         * the element type of extraTags is not checked at this point.
         */
        fun fromList(list: List<Any?>): VideoMetadataMessage = VideoMetadataMessage(
            durationMs = list[0] as Long?,
            size = list[1] as PixelSizeMessage?,
            bitrate = list[2] as Long?,
            rotationDegrees = list[3] as Long?,
            make = list[4] as String?,
            model = list[5] as String?,
            gps = list[6] as GpsLocationMessage?,
            extraTags = list[7] as List<MetadataTagMessage?>,
        )
    }
}
