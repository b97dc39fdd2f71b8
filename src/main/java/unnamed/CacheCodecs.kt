/*
 * Holds one shared CacheCodec, which adds to the cache plugin's message codec a helper that
 * returns an encoded value as an exact-size byte array.
 */
package unnamed

import com.ralnelia.xue_hua_navite_cache_manager.WireCacheMessageCodec

/** The cache plugin's codec instance. */
object CacheCodecs {
    @JvmField
    val standard = CacheCodec()

    class CacheCodec : WireCacheMessageCodec() {
        /** The value's encoding as a byte array; null for null. */
        fun encodeOrNull(value: Any?): ByteArray? {
            val buffer = encodeMessage(value) ?: return null
            // After encoding, the buffer's position is the byte count. Rewinding before get copies
            // from the start.
            val bytes = ByteArray(buffer.position())
            buffer.rewind()
            buffer.get(bytes)
            return bytes
        }
    }
}
