/*
 * Adapts the Dart bridge to ApiInstance: onProgress encodes the event and hands the bytes to the
 * bridge's onProgress.
 */
package unnamed

import com.ralnelia.xue_hua_navite_cache_manager.CacheProgressFlutterApiBridge
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheProgressEvent

/** The progress API over the Dart bridge: each event goes out encoded by the cache codec as [event]. */
class CacheProgressCodecWrapper(@JvmField val delegate: CacheProgressFlutterApiBridge) : ApiInstance {
    override suspend fun onProgress(event: WireCacheProgressEvent) {
        // The event travels inside a one-element list, and the !! throws if the codec returns
        // null.
        delegate.onProgress(CacheCodecs.standard.encodeOrNull(listOf(event))!!)
    }
}
