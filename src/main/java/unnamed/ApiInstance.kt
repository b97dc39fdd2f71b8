/*
 * A suspend callback the host uses to send cache progress events to Dart, one event per call.
 */
package unnamed

import com.ralnelia.xue_hua_navite_cache_manager.WireCacheProgressEvent

/** The typed cache progress Flutter API (what the host calls; Dart receives it through its bridge). */
interface ApiInstance {
    suspend fun onProgress(event: WireCacheProgressEvent)
}
