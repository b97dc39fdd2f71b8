package com.ralnelia.xue_hua_navite_cache_manager;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions seen from Java. The Object return is
 * either the result or the coroutine suspension marker, and the real result type is the
 * Continuation's type argument.
 */
public interface CacheHostApi {
   /**
    * Takes no Continuation, so it answers at once instead of suspending.
    */
   boolean cancelDownload(String requestId);
   Object clearAll(boolean pinned, Continuation<? super Long> continuation);
   Object configure(WireCacheManagerConfig config, Continuation<? super Unit> continuation);
   Object containsKey(String cacheKey, boolean allowExpired, Continuation<? super Boolean> continuation);
   Object downloadFile(WireCacheRequest request, Continuation<? super WireCacheFetchResult> continuation);
   /**
    * Synchronous like cancelDownload; no Continuation is taken.
    */
   WireCachePlatformCapabilities getCapabilities();
   Object getFileFromCache(String cacheKey, boolean includeBytes, Continuation<? super WireCacheEntry> continuation);
   Object getStats(Continuation<? super WireCacheStats> continuation);
   Object listEntries(String tag, boolean includeExpired, Continuation<? super List<WireCacheEntry>> continuation);
   Object prefetchAll(List<WireCacheRequest> list, Continuation<? super List<WireCacheEntry>> continuation);
   Object putBytes(String cacheKey, byte[] data, String sourceUri, String filePath, String mimeType, String etag, Long expiresAtMillis, boolean allowStaleIfError, Continuation<? super WireCacheEntry> continuation);
   Object putFile(String cacheKey, String filePath, String sourceUri, String mimeType, String etag, String lastModifiedHeader, Long expiresAtMillis, boolean allowStaleIfError, Continuation<? super WireCacheEntry> continuation);
   Object readCacheBytes(String cacheKey, boolean allowExpired, Continuation<? super byte[]> continuation);
   Object removeByTag(String tag, Continuation<? super Long> continuation);
   Object removeExpired(Continuation<? super Long> continuation);
   Object removeFile(String cacheKey, Continuation<? super Boolean> continuation);
   Object setPinned(String cacheKey, boolean pinned, Continuation<? super Boolean> continuation);
   Object trimToSize(long maxBytes, Continuation<? super Long> continuation);
}
