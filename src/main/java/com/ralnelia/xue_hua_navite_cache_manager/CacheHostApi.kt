/*
 * Declares the cache-manager calls that Android answers for Dart. They cover configuring the
 * cache, downloading and prefetching by request, and storing bytes or files under a cache key.
 * They also cover looking up, reading and listing entries, plus removing, pinning, expiring and
 * trimming them. The suspend calls may do file or network work before they reply.
 */
package com.ralnelia.xue_hua_navite_cache_manager

/**
 * Host API implemented on Android. Parameter order is what Dart binds to (the registrar's order).
 */
interface CacheHostApi {
   /**
    * Not suspend, so it answers at once.
    */
   fun cancelDownload(requestKey: String): Boolean
   suspend fun clearAll(includePinned: Boolean): Long
   suspend fun configure(config: WireCacheManagerConfig)
   suspend fun containsKey(cacheKey: String, allowExpired: Boolean): Boolean
   /**
    * downloadFile takes one WireCacheRequest and answers with a fetch result. prefetchAll takes a
    * list of requests and answers with entries instead.
    */
   suspend fun downloadFile(request: WireCacheRequest): WireCacheFetchResult
   /**
    * Synchronous like cancelDownload.
    */
   fun getCapabilities(): WireCachePlatformCapabilities
   suspend fun getFileFromCache(cacheKey: String, includeExpired: Boolean): WireCacheEntry?
   suspend fun getStats(): WireCacheStats
   suspend fun listEntries(tag: String?, includeExpired: Boolean): List<WireCacheEntry>
   suspend fun prefetchAll(list: List<WireCacheRequest>): List<WireCacheEntry>
   /**
    * putBytes and putFile share all their trailing parameters and both answer with the stored
    * WireCacheEntry. They differ only in whether the content arrives as a byte array or as a file
    * path.
    */
   suspend fun putBytes(cacheKey: String, data: ByteArray, url: String?, tag: String?, mimeType: String?, fileExtension: String?, ttlSeconds: Long?, pinned: Boolean): WireCacheEntry
   suspend fun putFile(cacheKey: String, filePath: String, url: String?, tag: String?, mimeType: String?, fileExtension: String?, ttlSeconds: Long?, pinned: Boolean): WireCacheEntry
   suspend fun readCacheBytes(cacheKey: String, allowExpired: Boolean): ByteArray?
   suspend fun removeByTag(tag: String): Long
   suspend fun removeExpired(): Long
   suspend fun removeFile(cacheKey: String): Boolean
   suspend fun setPinned(cacheKey: String, pinned: Boolean): Boolean
   suspend fun trimToSize(maxBytes: Long): Long
}
