/*
 * Implements the cache host API as a disk cache: each entry is a file in the cache directory plus
 * a CacheRecord in entries, and all records are saved as one JSON array beside the files. lock
 * guards the in-memory index and counters, and most calls first run ensureInitialized, which loads
 * the saved index once. downloadFile runs fetch as a lazy job in scope and registers it in
 * downloads so cancelDownload can reach it. fetch either serves a fresh hit or hands the network
 * work to transfer, limited by downloadPermits. Progress events go to Dart through progressBinding
 * and never fail a call.
 */
package unnamed

import android.content.Context
import android.webkit.MimeTypeMap
import com.ralnelia.xue_hua_navite_cache_manager.CacheHostApi
import com.ralnelia.xue_hua_navite_cache_manager.CacheProgressFlutterApiRegistrar
import com.ralnelia.xue_hua_navite_cache_manager.FlutterError
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheChecksumAlgorithm
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheEntry
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheEvictionPolicy
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheFetchResult
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheManagerConfig
import com.ralnelia.xue_hua_navite_cache_manager.WireCachePlatformCapabilities
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheProgressEvent
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheRequest
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheResultSource
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheStats
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheTransferState
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The cache behind CacheHostApi: files under `<cacheDir>/<cacheSubdirectory>`, an index of
 * CacheRecords kept in memory and saved there as JSON, downloads over HttpURLConnection.
 * CachePutCoroutine and TrimToSizeCoroutine hold the bodies of putBytes/putFile and trimToSize.
 */
class NetworkCacheManager(private val context: Context) : CacheHostApi {
    /**
     * Guards entries, totalBytes, the hit, miss and eviction counters, and index saves.
     */
    @JvmField val lock = Any()
    /**
     * Insertion order is kept, so the index file lists entries in the order they were added; a
     * re-downloaded key is removed and re-added at the end.
     */
    @JvmField val entries: MutableMap<String, CacheRecord> = LinkedHashMap()
    /**
     * Sum of sizeBytes over entries. removeRecord and the add in transfer keep it in step, and
     * eviction compares it against the byte limit.
     */
    @JvmField var totalBytes = 0L
    /**
     * Copied out of config so expiresAt reads it directly; configure updates both.
     */
    @JvmField var defaultTtlSeconds = DEFAULT_CONFIG.defaultTtlSeconds
    /**
     * When false, sendProgress drops every event.
     */
    @JvmField var eventsEnabled = true
    /** The binding the progress API is looked up by (Dart registers its bridge after attach). */
    @JvmField var progressBinding: FlutterPluginBinding? = null

    /**
     * Replaced whole by configure; the first value applies until Dart configures the cache.
     */
    private var config = DEFAULT_CONFIG
    private var initialized = false
    /**
     * Counted under lock and reported by getStats. A fresh fetch that falls through to the network
     * adds one miss.
     */
    private var hitCount = 0L
    private var missCount = 0L
    private var evictionCount = 0L
    /**
     * configure swaps in a new semaphore; a transfer already running keeps the permit of the one
     * it acquired.
     */
    private var downloadPermits = Semaphore(DEFAULT_CONFIG.maxConcurrentDownloads.toInt())
    /**
     * Running downloads by cache key, where cancelDownload finds them.
     */
    private val downloads = ConcurrentHashMap<String, RunningDownload>()
    /**
     * SupervisorJob keeps one failing download from cancelling the others, and all of them run on
     * the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private class RunningDownload(val job: Deferred<WireCacheFetchResult>) {
        @Volatile var connection: HttpURLConnection? = null
    }

    /**
     * mkdirs on every call recreates the directory if it was cleared; the path follows the current
     * config's subdirectory.
     */
    fun getCacheDirectory(): File = File(context.cacheDir, config.cacheSubdirectory).apply { mkdirs() }

    private fun indexFile() = File(getCacheDirectory(), INDEX_FILE)

    /**
     * Loads the index once per directory; configure clears initialized when the subdirectory
     * changes, so the next call reads the new one.
     */
    private fun initialize() {
        synchronized(lock) {
            if (initialized) return
            // Set before reading, so a failed load is not retried and the cache simply starts
            // empty.
            initialized = true
            entries.clear()
            totalBytes = 0
            val file = indexFile()
            // No index file yet means an empty cache.
            if (!file.exists()) return
            try {
                val array = JSONArray(file.readText())
                for (i in 0 until array.length()) {
                    val record = recordFromJson(array.getJSONObject(i))
                    // Records whose file is gone are dropped, so totalBytes counts only files
                    // still on disk.
                    if (File(record.filePath).exists()) {
                        entries[record.key] = record
                        totalBytes += record.sizeBytes
                    }
                }
            } catch (e: Exception) {
                // A damaged index starts an empty cache
                entries.clear()
                totalBytes = 0
            }
        }
    }

    /** Called under lock after the index changed: trims to the configured limits if asked, then saves. */
    fun onIndexChanged(immediate: Boolean) {
        // With autoTrimOnWrite, a write that pushes totalBytes over maxDiskCacheBytes, or the
        // count over maxEntries, evicts at once; includePinned false means pinned entries are
        // never taken here.
        if (config.autoTrimOnWrite) {
            val removed = ArrayList<String>()
            // Here the files are deleted while the caller still holds lock.
            evict(config.maxDiskCacheBytes, null, false, removed)
            removed.forEach { File(it).delete() }
        }
        scheduleIndexSave(immediate)
    }

    /** Writes the index (callers hold lock); a write error leaves the previous index file. */
    fun scheduleIndexSave(immediate: Boolean) {
        // Writes now, on the calling thread, with every record in map order.
        try {
            val array = JSONArray()
            entries.values.forEach { array.put(it.toJson()) }
            // The array goes to a .tmp file that is then renamed over the index, so the index file
            // is replaced whole instead of being rewritten in place.
            val tmp = File(getCacheDirectory(), "$INDEX_FILE.tmp")
            tmp.writeText(array.toString())
            tmp.renameTo(indexFile())
        } catch (e: Exception) {
            // The in-memory index stays right; the next change writes it again
        }
    }

    /**
     * Removes entries (callers hold lock) in eviction-policy order until totalBytes is at most
     * limitBytes and the entry count within maxEntries; only entries of tag when it is given, pinned
     * ones only with includePinned. Expired entries go first; TTL_ONLY evicts expired ones only.
     * The removed files' paths are added to removedPaths for the caller to delete.
     */
    fun evict(limitBytes: Long, tag: String?, includePinned: Boolean, removedPaths: ArrayList<String>): Int {
        val now = System.currentTimeMillis()
        // The first filter applies the pin and tag rules; the second keeps only expired entries
        // under TTL_ONLY.
        val candidates = entries.values.filter { (includePinned || !it.pinned) && (tag == null || it.tag == tag) }
            .filter { config.evictionPolicy != WireCacheEvictionPolicy.TTL_ONLY || it.isExpired(now) }
        val order = when (config.evictionPolicy) {
            // LFU: fewest hits first, ties broken by the oldest access. FIFO: oldest created
            // first. TTL_ONLY: soonest expiry first. LRU and any other policy: least recently
            // accessed first.
            WireCacheEvictionPolicy.LFU -> compareBy<CacheRecord>({ it.hitCount }, { it.lastAccessedAtMs })
            WireCacheEvictionPolicy.FIFO -> compareBy { it.createdAtMs }
            WireCacheEvictionPolicy.TTL_ONLY -> compareBy { it.expiresAtMs }
            else -> compareBy { it.lastAccessedAtMs }
        }
        var removed = 0
        // false sorts before true, so expired entries come first, each group in policy order.
        // Example, LRU with a limit of 100 and a total of 150 from an expired 30 and live 40 and
        // 50: the 30 goes (120 left), then the least recently used live entry; if that is the 40,
        // the total is 80 and the loop stops.
        for (record in candidates.sortedWith(compareBy<CacheRecord> { !it.isExpired(now) }.then(order))) {
            // Recomputed on every pass because each removal changes both the size and the count; a
            // maxEntries of 0 or less sets no count limit.
            val overCount = config.maxEntries > 0 && entries.size > config.maxEntries
            if (totalBytes <= limitBytes && !overCount) break
            removeRecord(record, removedPaths)
            removed++
        }
        // Accumulated for getStats across every caller of evict.
        evictionCount += removed
        return removed
    }

    /**
     * Removes the record from the index only; the file is deleted later by whoever collected
     * removedPaths.
     */
    private fun removeRecord(record: CacheRecord, removedPaths: MutableList<String>) {
        entries.remove(record.key)
        totalBytes -= record.sizeBytes
        removedPaths.add(record.filePath)
    }

    /** Removes the entries matching predicate, deletes their files and saves; returns the count. */
    private suspend fun removeWhere(predicate: (CacheRecord) -> Boolean): Long = withContext(Dispatchers.IO) {
        ensureInitialized(this@NetworkCacheManager)
        val removed = ArrayList<String>()
        // filter copies the matching records into a new list first, so removing them from entries
        // does not disturb the iteration.
        synchronized(lock) {
            entries.values.filter(predicate).forEach { removeRecord(it, removed) }
            // The index is saved only when something was removed.
            if (removed.isNotEmpty()) scheduleIndexSave(false)
        }
        // Files are deleted after leaving lock, so slow disk work does not hold up other cache
        // calls.
        removed.forEach { File(it).delete() }
        removed.size.toLong()
    }

    /** Reports a stored entry (COMPLETED) or a failed store (FAILED) to the progress API. */
    fun emitEvent(binding: FlutterPluginBinding?, key: String, stored: Boolean, error: String?) {
        val record = entries[key]
        // A missing record reports an empty URL and zero sizes.
        val event = WireCacheProgressEvent(key, record?.url ?: "", if (stored) WireCacheTransferState.COMPLETED else WireCacheTransferState.FAILED,
            record?.sizeBytes ?: 0, record?.sizeBytes ?: 0, record?.filePath, error)
        // UNDISPATCHED runs sendProgress on the caller's thread up to its first suspension, so
        // events start in call order.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { sendProgress(binding, event) }
    }

    private suspend fun sendProgress(binding: FlutterPluginBinding?, event: WireCacheProgressEvent) {
        // Nothing is sent before a binding is set, or while events are off.
        if (!eventsEnabled || binding == null) return
        try {
            // The API is looked up for each event, so a bridge that Dart registers later is still
            // reached.
            CacheProgressFlutterApiRegistrar().getInstance(binding)?.onProgress(event)
        } catch (e: Exception) {
            // Progress is best effort; a failing Dart bridge does not fail the transfer
        }
    }

    /** A valid entry's wire form, counting the hit; null (a miss) when absent or expired. */
    private fun lookup(key: String, allowExpired: Boolean): CacheRecord? {
        ensureInitialized(this)
        synchronized(lock) {
            val record = entries[key]
            val now = System.currentTimeMillis()
            // A record whose file was deleted outside the cache also counts as a miss, but it
            // stays in entries.
            if (record == null || (!allowExpired && record.isExpired(now)) || !File(record.filePath).exists()) {
                missCount++
                return null
            }
            // A hit updates the access time and hit count that LRU and LFU order by, and the index
            // is saved on every hit.
            record.lastAccessedAtMs = now
            record.hitCount++
            hitCount++
            scheduleIndexSave(false)
            return record
        }
    }

    override fun cancelDownload(requestKey: String): Boolean {
        // false for a key with no running download, including one that has already finished.
        val running = downloads[requestKey] ?: return false
        // The job is lazy; if it never started, the await in downloadFile throws
        // CancellationException at once.
        running.job.cancel()
        // A blocked read does not see the cancellation; closing the connection ends it
        running.connection?.disconnect()
        return true
    }

    override suspend fun clearAll(includePinned: Boolean): Long = removeWhere { includePinned || !it.pinned }

    override suspend fun configure(config: WireCacheManagerConfig) {
        withContext(Dispatchers.IO) {
            synchronized(lock) {
                // Compared before config is replaced; a new subdirectory makes the next
                // ensureInitialized load that directory's index.
                val moved = config.cacheSubdirectory != this@NetworkCacheManager.config.cacheSubdirectory
                this@NetworkCacheManager.config = config
                defaultTtlSeconds = config.defaultTtlSeconds
                // Semaphore needs at least one permit, so a setting of 0 or less becomes 1.
                downloadPermits = Semaphore(config.maxConcurrentDownloads.coerceAtLeast(1).toInt())
                if (moved) initialized = false
            }
            // Runs after lock is released; initialize takes lock itself.
            ensureInitialized(this@NetworkCacheManager)
        }
    }

    override suspend fun containsKey(cacheKey: String, allowExpired: Boolean): Boolean = withContext(Dispatchers.IO) {
        ensureInitialized(this@NetworkCacheManager)
        synchronized(lock) {
            val record = entries[cacheKey]
            // Unlike lookup, this counts no hit or miss and changes no access time.
            record != null && (allowExpired || !record.isExpired(System.currentTimeMillis())) && File(record.filePath).exists()
        }
    }

    override suspend fun downloadFile(request: WireCacheRequest): WireCacheFetchResult {
        // Without customKey, the key is the lowercase hex SHA-256 of the URL, so the same URL
        // always maps to the same entry.
        val key = request.customKey ?: sha256Hex(request.url.toByteArray())
        // LAZY: the job starts only at await, after it is registered in downloads, so
        // cancelDownload can find every download that runs.
        val running = RunningDownload(scope.async(start = CoroutineStart.LAZY) { fetch(key, request) })
        downloads[key] = running
        try {
            return running.job.await()
        } catch (e: CancellationException) {
            // Any cancellation seen here reaches Dart as a DOWNLOAD_CANCELED error.
            throw FlutterError("DOWNLOAD_CANCELED", "Download canceled: ${request.url}")
        } finally {
            // The two-argument remove drops the entry only if it still belongs to this download,
            // not to a later request for the same key.
            downloads.remove(key, running)
        }
    }

    private suspend fun fetch(key: String, request: WireCacheRequest): WireCacheFetchResult {
        ensureInitialized(this)
        val started = System.currentTimeMillis()
        // Read once, so every event of this fetch goes to the same binding.
        val binding = progressBinding
        // A record whose file is gone is treated as absent, both for serving and for the
        // conditional headers.
        val cached = synchronized(lock) { entries[key] }?.takeIf { File(it.filePath).exists() }
        if (cached != null && !request.forceRefresh && !cached.isExpired(started)) {
            // lookup counts the hit and touches the record. If the record expired or was removed
            // in the meantime, it returns null and the fetch goes to the network.
            val record = lookup(key, false)
            if (record != null) {
                sendProgress(binding, WireCacheProgressEvent(key, request.url, WireCacheTransferState.CACHE_HIT, record.sizeBytes, record.sizeBytes, record.filePath))
                return WireCacheFetchResult(record.toWireEntry(), WireCacheResultSource.CACHE_HIT, null, System.currentTimeMillis() - started)
            }
        }
        // Counted as a miss even when the stale entry is then revalidated with a 304.
        synchronized(lock) { missCount++ }
        sendProgress(binding, WireCacheProgressEvent(key, request.url, WireCacheTransferState.STARTED, 0, -1))
        try {
            // Waits for a permit when maxConcurrentDownloads transfers are already running; with
            // 4, the fifth waits. forceRefresh drops cached, so no conditional headers are sent.
            return downloadPermits.withPermit { transfer(key, request, cached?.takeIf { !request.forceRefresh }, started, binding) }
        } catch (e: Exception) {
            // A canceled download usually ends in the closed connection's IOException
            if (e is CancellationException || !currentCoroutineContext().isActive) {
                // NonCancellable lets the CANCELED event still be sent from a coroutine that is
                // already cancelled.
                withContext(NonCancellable) { sendProgress(binding, WireCacheProgressEvent(key, request.url, WireCacheTransferState.CANCELED, 0, -1)) }
                throw CancellationException("Download canceled")
            }
            sendProgress(binding, WireCacheProgressEvent(key, request.url, WireCacheTransferState.FAILED, 0, -1, null, e.message))
            // Only an entry whose file existed when the fetch began can be the fallback, and
            // lookup with allowExpired accepts it however old it is.
            if (request.fallbackToCacheOnError && cached != null) {
                val record = lookup(key, true)
                if (record != null) {
                    return WireCacheFetchResult(record.toWireEntry(), WireCacheResultSource.STALE_CACHE_FALLBACK, null, System.currentTimeMillis() - started)
                }
            }
            // Errors such as HTTP_ERROR or CHECKSUM_MISMATCH keep their code; any other exception
            // becomes DOWNLOAD_FAILED with its message.
            if (e is FlutterError) throw e
            throw FlutterError("DOWNLOAD_FAILED", e.message ?: e.toString())
        }
    }

    private suspend fun transfer(key: String, request: WireCacheRequest, cached: CacheRecord?, started: Long, binding: FlutterPluginBinding?): WireCacheFetchResult {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        // Stored on this key's RunningDownload, where cancelDownload looks for it.
        downloads[key]?.connection = connection
        try {
            // Timeouts come from config. Headers are then set from defaultHeaders plus
            // request.headers, where Map plus lets a request header replace a default of the same
            // name.
            connection.connectTimeout = config.connectTimeoutMs.toInt()
            connection.readTimeout = config.readTimeoutMs.toInt()
            (config.defaultHeaders + request.headers).forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // Validators from the stored response let the server answer 304 instead of resending
            // the body.
            cached?.eTag?.let { connection.setRequestProperty("If-None-Match", it) }
            cached?.lastModified?.let { connection.setRequestProperty("If-Modified-Since", it) }
            // responseCode connects and sends the request, so the timeouts apply from here on.
            val status = connection.responseCode
            val now = System.currentTimeMillis()
            // A 304 with no cached record falls through and fails as HTTP_ERROR, because 304 is
            // outside 200..299.
            if (status == HttpURLConnection.HTTP_NOT_MODIFIED && cached != null) {
                val entry = synchronized(lock) {
                    // Revalidation renews the expiry and counts as a hit, but keeps the size, file
                    // and Last-Modified; only a new ETag replaces the stored one.
                    cached.expiresAtMs = expiresAt(request, connection, now)
                    cached.lastAccessedAtMs = now
                    cached.hitCount++
                    connection.getHeaderField("ETag")?.let { cached.eTag = it }
                    scheduleIndexSave(false)
                    cached.toWireEntry()
                }
                sendProgress(binding, WireCacheProgressEvent(key, request.url, WireCacheTransferState.COMPLETED, entry.sizeBytes, entry.sizeBytes, entry.filePath))
                return WireCacheFetchResult(entry, WireCacheResultSource.REVALIDATED, status.toLong(), now - started)
            }
            // Any other status outside 2xx fails, with the status code as details.
            if (status !in 200..299) throw FlutterError("HTTP_ERROR", "HTTP $status for ${request.url}", status.toLong())
            // text/html; charset=utf-8 gives text/html, and a missing Content-Type gives
            // application/octet-stream.
            val mimeType = connection.contentType?.substringBefore(';')?.trim() ?: "application/octet-stream"
            val extension = resolveExtension(request.url, mimeType, request.fileExtension)
            // The name is the key, or its hash, plus the extension, so the same key with a new
            // type can land in a different file; the old file is queued for deletion below.
            val target = File(getCacheDirectory(), fileNameFor(key) + "." + extension)
            // The body goes to a .part file first, so an unfinished body never sits at the entry's
            // path.
            val partial = File(target.path + ".part")
            // -1 when the server sends no length; the progress events then carry -1 as the total.
            val total = connection.contentLengthLong
            var received = 0L
            // The fetch's context, checked after each read so a cancellation stops the copy
            // between chunks.
            val context = currentCoroutineContext()
            connection.inputStream.use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        context.ensureActive()
                        output.write(buffer, 0, read)
                        received += read
                        // One event per read of up to 64 KiB, so a 1 MiB body gives at least 16
                        // events.
                        sendProgress(binding, WireCacheProgressEvent(key, request.url, WireCacheTransferState.IN_PROGRESS, received, total))
                    }
                }
            }
            // Checked once more after the copy, so a download cancelled during its last read is
            // not stored.
            context.ensureActive()
            // MD5 only when asked; NONE and SHA-256 both hash with SHA-256, so every record stores
            // a checksum.
            val algorithm = if (request.checksumAlgorithm == WireCacheChecksumAlgorithm.MD5) "md5" else "sha256"
            val checksum = hashFile(partial, algorithm)
            val expected = request.expectedChecksum
            // Compared case-insensitively with the lowercase hex digest; with no expected value,
            // or with NONE, the check is skipped.
            if (expected != null && request.checksumAlgorithm != WireCacheChecksumAlgorithm.NONE && !expected.equals(checksum, ignoreCase = true)) {
                partial.delete()
                throw FlutterError("CHECKSUM_MISMATCH", "Expected $expected but got $checksum")
            }
            val removed = ArrayList<String>()
            val entry = synchronized(lock) {
                // The old record leaves the index and its file is queued for deletion.
                entries[key]?.let { removeRecord(it, removed) }
                // Unless the old file has the same path as the new one, which the rename below
                // replaces.
                removed.remove(target.absolutePath)
                // If the rename onto an existing file fails, that file is deleted and the rename
                // is tried again.
                if (!partial.renameTo(target)) {
                    target.delete()
                    partial.renameTo(target)
                }
                // Created and last accessed both now, with a hit count of 1; the tag, type,
                // validators and pin come from this request and response.
                val record = CacheRecord(key, request.url, target.absolutePath, received, now, now, expiresAt(request, connection, now), 1,
                    request.tag, mimeType, connection.getHeaderField("ETag"), connection.getHeaderField("Last-Modified"), checksum, algorithm, request.pinned)
                entries[key] = record
                totalBytes += received
                // Trims and saves while lock is still held, so no other call sees the new record
                // before the index is written.
                onIndexChanged(false)
                record.toWireEntry()
            }
            // Old files are deleted after leaving lock.
            removed.forEach { File(it).delete() }
            sendProgress(binding, WireCacheProgressEvent(key, request.url, WireCacheTransferState.COMPLETED, received, total, entry.filePath))
            return WireCacheFetchResult(entry, WireCacheResultSource.NETWORK_DOWNLOAD, status.toLong(), System.currentTimeMillis() - started)
        } finally {
            // disconnect in finally releases the connection on every path, errors included.
            connection.disconnect()
        }
    }

    /** The request's TTL, else the response's max-age / Expires when headers are respected, else the default TTL. */
    private fun expiresAt(request: WireCacheRequest, connection: HttpURLConnection, now: Long): Long {
        // A request TTL wins even over no-store; 60 gives now + 60000.
        request.ttlSeconds?.let { return now + it * 1000 }
        if (config.respectHttpCacheHeaders) {
            val cacheControl = connection.getHeaderField("Cache-Control")?.lowercase(Locale.ROOT) ?: ""
            // max-age=300 gives now + 300000 and takes precedence over a no-cache in the same
            // header.
            Regex("max-age=(\\d+)").find(cacheControl)?.let { return now + it.groupValues[1].toLong() * 1000 }
            // Without max-age, no-cache or no-store make the entry expire at once, so the next
            // fetch revalidates it with the stored validators.
            if ("no-cache" in cacheControl || "no-store" in cacheControl) return now
            // The default of 0 means that a missing or unparsable Expires falls through to the
            // default TTL.
            val expires = connection.getHeaderFieldDate("Expires", 0)
            if (expires > 0) return expires
        }
        // defaultTtlSeconds is in seconds; 3600 gives now + 3600000.
        return now + defaultTtlSeconds * 1000
    }

    override fun getCapabilities(): WireCachePlatformCapabilities =
        WireCachePlatformCapabilities("android", true, true, true, false, "filesystem", context.cacheDir.absolutePath)

    override suspend fun getFileFromCache(cacheKey: String, includeExpired: Boolean): WireCacheEntry? =
        withContext(Dispatchers.IO) { lookup(cacheKey, includeExpired)?.toWireEntry() }

    override suspend fun getStats(): WireCacheStats = withContext(Dispatchers.IO) {
        ensureInitialized(this@NetworkCacheManager)
        synchronized(lock) {
            val now = System.currentTimeMillis()
            val byTag = LinkedHashMap<String, Long>()
            // Sums bytes per tag; untagged entries count toward the total but toward no tag.
            entries.values.forEach { r -> r.tag?.let { byTag[it] = (byTag[it] ?: 0) + r.sizeBytes } }
            WireCacheStats(entries.size.toLong(), totalBytes, entries.values.count { it.isExpired(now) }.toLong(),
                entries.values.count { it.pinned }.toLong(), config.maxDiskCacheBytes, getCacheDirectory().absolutePath,
                hitCount, missCount, evictionCount, byTag)
        }
    }

    override suspend fun listEntries(tag: String?, includeExpired: Boolean): List<WireCacheEntry> = withContext(Dispatchers.IO) {
        ensureInitialized(this@NetworkCacheManager)
        val now = System.currentTimeMillis()
        synchronized(lock) {
            entries.values.filter { (tag == null || it.tag == tag) && (includeExpired || !it.isExpired(now)) }.map { it.toWireEntry() }
        }
    }

    /** Fetches all requests side by side (within maxConcurrentDownloads); failed ones are left out. */
    override suspend fun prefetchAll(list: List<WireCacheRequest>): List<WireCacheEntry> = coroutineScope {
        // Each request goes through its own downloadFile, so the permits cap how many transfer at
        // once. Results keep the request order minus failures, and only FlutterError is caught,
        // which covers cancellations as downloadFile converts them.
        list.map { request -> async { try { downloadFile(request).entry } catch (e: FlutterError) { null } } }.awaitAll().filterNotNull()
    }

    /**
     * The bodies run on the IO dispatcher through runBody.
     */
    override suspend fun putBytes(cacheKey: String, data: ByteArray, url: String?, tag: String?, mimeType: String?, fileExtension: String?, ttlSeconds: Long?, pinned: Boolean): WireCacheEntry =
        runBody(CachePutCoroutine(this, cacheKey, url, mimeType, ttlSeconds, fileExtension, data, tag, pinned, null))

    override suspend fun putFile(cacheKey: String, filePath: String, url: String?, tag: String?, mimeType: String?, fileExtension: String?, ttlSeconds: Long?, pinned: Boolean): WireCacheEntry =
        runBody(CachePutCoroutine(this, cacheKey, filePath, url, fileExtension, mimeType, ttlSeconds, tag, pinned, null))

    /**
     * Reads the whole file into memory, and counts as a hit or a miss as lookup does.
     */
    override suspend fun readCacheBytes(cacheKey: String, allowExpired: Boolean): ByteArray? =
        withContext(Dispatchers.IO) { lookup(cacheKey, allowExpired)?.let { File(it.filePath).readBytes() } }

    /**
     * removeByTag and removeExpired leave pinned entries; removeFile takes a pinned entry, and
     * clearAll does so only with includePinned.
     */
    override suspend fun removeByTag(tag: String): Long = removeWhere { it.tag == tag && !it.pinned }

    override suspend fun removeExpired(): Long {
        val now = System.currentTimeMillis()
        return removeWhere { it.isExpired(now) && !it.pinned }
    }

    override suspend fun removeFile(cacheKey: String): Boolean = removeWhere { it.key == cacheKey } > 0

    override suspend fun setPinned(cacheKey: String, pinned: Boolean): Boolean = withContext(Dispatchers.IO) {
        ensureInitialized(this@NetworkCacheManager)
        synchronized(lock) {
            // An unknown key returns false with no save.
            val record = entries[cacheKey] ?: return@withContext false
            record.pinned = pinned
            scheduleIndexSave(false)
            true
        }
    }

    override suspend fun trimToSize(maxBytes: Long): Long = runBody(TrimToSizeCoroutine(this, maxBytes, null))

    /**
     * Runs body on the IO dispatcher as a suspend lambda on CoroutineScope that returns T.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> runBody(body: Any): T = withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> T)

    /**
     * A missing required field throws JSONException, which initialize turns into an empty cache.
     */
    private fun recordFromJson(json: JSONObject) = CacheRecord(json.getString("key"), json.getString("url"), json.getString("filePath"),
        json.getLong("sizeBytes"), json.getLong("createdAtMs"), json.getLong("lastAccessedAtMs"), json.getLong("expiresAtMs"),
        json.getLong("hitCount"), json.optStringOrNull("tag"), json.optStringOrNull("mimeType"), json.optStringOrNull("eTag"),
        json.optStringOrNull("lastModified"), json.optStringOrNull("checksum"), json.getString("checksumAlgorithm"), json.getBoolean("pinned"))

    /**
     * Absent names give null, so the optional fields may be left out of the file.
     */
    private fun JSONObject.optStringOrNull(name: String): String? = if (has(name)) getString(name) else null

    companion object {
        private const val INDEX_FILE = "cache_index.json"

        /**
         * Used until configure is called.
         */
        private val DEFAULT_CONFIG = WireCacheManagerConfig(200L * 1024 * 1024, 5000, 7L * 24 * 3600, WireCacheEvictionPolicy.LRU,
            "network_cache", 4, 15_000, 30_000, emptyMap(), true, true)

        /**
         * Both names call initialize, which returns at once after the first load.
         */
        @JvmStatic
        fun ensureInitialized(manager: NetworkCacheManager) = manager.initialize()

        @JvmStatic
        fun loadIndex(manager: NetworkCacheManager) = manager.initialize()

        /** File extension for a stored entry: the hint, else the URI's, else the MIME type's, else "bin". */
        @JvmStatic
        fun resolveExtension(uri: String, mimeType: String, hint: String?): String {
            // Trims, drops leading dots and lowercases, then keeps the value only if it is 1 to 10
            // letters or digits: .JPG gives jpg, while tar.gz fails on its dot.
            val clean = { value: String? -> value?.trim()?.trimStart('.')?.lowercase(Locale.ROOT)?.takeIf { it.matches(Regex("[a-z0-9]{1,10}")) } }
            // A URI ending in /photo.PNG?s=1 gives png. A last segment with no dot gives an empty
            // string, which clean rejects, as it does a null from MimeTypeMap.
            return clean(hint)
                ?: clean(uri.substringBefore('?').substringBefore('#').substringAfterLast('/').substringAfterLast('.', ""))
                ?: clean(MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType))
                ?: "bin"
        }

        /**
         * %02x prints every byte as two lowercase digits, -1 as ff, so a digest is 64 characters.
         */
        @JvmStatic
        fun sha256Hex(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

        /** Hex digest of the file with "md5" or "sha256". */
        @JvmStatic
        fun hashFile(file: File, algorithm: String): String {
            // Any name other than md5 falls back to SHA-256.
            val digest = MessageDigest.getInstance(if (algorithm.equals("md5", ignoreCase = true)) "MD5" else "SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }

        /** The key itself when it is a plain file name, else its hash. */
        private fun fileNameFor(key: String) = if (key.matches(Regex("[A-Za-z0-9_-]{1,100}"))) key else sha256Hex(key.toByteArray())
    }
}
