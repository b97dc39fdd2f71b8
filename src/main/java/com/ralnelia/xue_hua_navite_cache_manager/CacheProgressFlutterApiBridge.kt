/*
 * Suspending callback that delivers each cache progress event as a byte array.
 */
package com.ralnelia.xue_hua_navite_cache_manager

/** Implemented by Dart. */
interface CacheProgressFlutterApiBridge {
   suspend fun onProgress(event: ByteArray)
}
