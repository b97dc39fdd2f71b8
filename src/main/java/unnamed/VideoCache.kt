/*
 * Manages on-disk Media3 caches that players, precaching, size queries and cover extraction share.
 * CacheScope holds global settings and opens one SimpleCache per absolute directory on first use,
 * all sharing one database provider. Each cache gets a CacheLimiter that evicts the least recently
 * touched spans and skips keys in CacheScope.pinnedKeys. PrecacheTask registers in activeTasks so
 * only one download per key runs, writes through a CacheDataSource, and always signals its
 * PrecacheDone. The other tasks answer size, entry, duration and cover requests on worker threads,
 * and DataSourceBuilder routes playback through the default cache.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.SimpleCache
import com.ralnelia.xue_hua_navite_video_player.CacheConfigRequest
import com.ralnelia.xue_hua_navite_video_player.CacheEntryRequest
import com.ralnelia.xue_hua_navite_video_player.CoverExtractRequest
import com.ralnelia.xue_hua_navite_video_player.CoverFrameData
import com.ralnelia.xue_hua_navite_video_player.DurationProbeRequest
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.util.TreeSet
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** One SimpleCache per directory, with its size limiter. */
class CacheHandle(val cache: SimpleCache, val limiter: CacheLimiter)

/** The media cache settings and caches (one per directory). */
object CacheScope {
    /**
     * Only DataSourceBuilder.build reads this flag, so false makes players skip the cache while
     * precache and size tasks still open caches through obtain.
     */
    @JvmField @Volatile var enabled = true
    /**
     * 512 MiB, i.e. 536,870,912 bytes. It is copied into a CacheLimiter only when a cache is first
     * opened, so later changes leave open caches at their old limit; zero or less also makes
     * DataSourceBuilder skip caching.
     */
    @JvmField @Volatile var maxCacheSize = 512L * 1024 * 1024
    @JvmField @Volatile var maxEntrySize = 128L * 1024 * 1024
    /**
     * Used when the dir argument is null or blank; when this is also null, the folder is
     * video_cache under the app's cache directory.
     */
    @JvmField @Volatile var defaultCacheDir: String? = null
    /**
     * Maps a precache key to its running task; putIfAbsent in PrecacheTask.run makes this a
     * per-key guard, and CancelAction removes an entry and flags it cancelled.
     */
    @JvmField val activeTasks = ConcurrentHashMap<String, PrecacheTask>()
    /**
     * CacheLimiter.trim reads this set without holding CacheScope's lock, which is why it is a
     * concurrent set.
     */
    @JvmField val pinnedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val caches = HashMap<String, CacheHandle>()
    /**
     * Created on the first obtain and then reused by every cache.
     */
    private var database: StandaloneDatabaseProvider? = null

    private fun dirOf(context: Context, dir: String?): File {
        val d = dir?.takeIf { it.isNotBlank() } ?: defaultCacheDir
        return if (d != null) File(d) else File(context.cacheDir, "video_cache")
    }

    /** The cache of the directory (the default one for null), made on first use; null if it cannot be opened. */
    @JvmStatic
    @Synchronized
    fun obtain(context: Context, dir: String?): CacheHandle? {
        val folder = dirOf(context, dir)
        // An already open folder returns its handle before anything is created.
        caches[folder.absolutePath]?.let { return it }
        return try {
            // The provider is kept even if the SimpleCache below then fails to open.
            val db = database ?: StandaloneDatabaseProvider(context.applicationContext).also { database = it }
            val limiter = CacheLimiter(maxCacheSize)
            CacheHandle(SimpleCache(folder, limiter, db), limiter).also { caches[folder.absolutePath] = it }
        } catch (_: Throwable) {
            null
        }
    }

    /** Releases the directory's cache and deletes its files. */
    @JvmStatic
    @Synchronized
    fun deleteCache(context: Context, dir: String?) {
        val folder = dirOf(context, dir)
        // Removing the handle first makes the next obtain build a fresh cache, and releasing it
        // before deletion stops the open cache from working on deleted files; a folder that was
        // never opened is just deleted.
        caches.remove(folder.absolutePath)?.cache?.release()
        folder.deleteRecursively()
    }

    /** True when one contiguous cached run covers the whole known length of the key. */
    @JvmStatic
    fun isFullyCached(cache: SimpleCache, key: String): Boolean {
        // An unknown length is C.LENGTH_UNSET (-1), so the check fails. With length 1000, a fully
        // cached key gives getCachedBytes 1000 and returns true, while a gap at byte 600 gives 600
        // and returns false.
        val length = ContentMetadata.getContentLength(cache.getContentMetadata(key))
        return length > 0 && cache.getCachedBytes(key, 0, length) >= length
    }
}

/** Least-recently-used eviction down to maxBytes, keeping the spans of pinned keys. */
class CacheLimiter(@JvmField @Volatile var maxBytes: Long) : CacheEvictor {
    /**
     * Oldest touch first. Ties fall back to CacheSpan's own order, so distinct spans with the same
     * timestamp are not dropped by the TreeSet as duplicates.
     */
    private val spans = TreeSet<CacheSpan> { a, b ->
        val t = a.lastTouchTimestamp.compareTo(b.lastTouchTimestamp)
        if (t != 0) t else a.compareTo(b)
    }
    /**
     * The sum of the lengths of the spans in the set; it only changes through onSpanAdded and
     * onSpanRemoved.
     */
    private var size = 0L

    /**
     * Returning true makes the cache report reads through onSpanTouched, which moves the read span
     * to the newest end of the set.
     */
    override fun requiresCacheSpanTouches() = true
    override fun onCacheInitialized() {}

    @Synchronized
    override fun onStartFile(cache: Cache, key: String, position: Long, length: Long) {
        // A known length frees room before the write starts; with an unknown length, trimming
        // waits until the spans arrive.
        if (length != C.LENGTH_UNSET.toLong()) trim(cache, length)
    }

    @Synchronized
    override fun onSpanAdded(cache: Cache, span: CacheSpan) {
        spans.add(span)
        size += span.length
        // trim can remove spans through cache.removeSpan, which calls back into onSpanRemoved on
        // the same thread; the reentrant monitor allows this.
        trim(cache, 0)
    }

    @Synchronized
    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
        // remove finds the span through the comparator, so it must still have its stored
        // timestamp; untracked spans leave size unchanged.
        if (spans.remove(span)) size -= span.length
    }

    @Synchronized
    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
        // The old span goes out first and the new one, with its fresh timestamp, comes back in at
        // the newest end, which also triggers a trim.
        onSpanRemoved(cache, oldSpan)
        onSpanAdded(cache, newSpan)
    }

    /** Evicts old unpinned spans until required more bytes fit. */
    @Synchronized
    fun trim(cache: Cache, required: Long) {
        // The loop works on a copy because each removeSpan calls back into onSpanRemoved, which
        // changes spans during the walk.
        val it = spans.toList().iterator()
        // For example, with maxBytes 100, size 90 and required 30, the oldest unpinned spans go
        // until size is at most 70. If only pinned spans remain, size stays over the limit.
        while (size + required > maxBytes && it.hasNext()) {
            val span = it.next()
            if (span.key in CacheScope.pinnedKeys) continue
            try {
                // A failed removal is ignored and size stays unchanged, because only the
                // onSpanRemoved callback lowers it; the loop then tries the next span.
                cache.removeSpan(span)
            } catch (_: Throwable) {
            }
        }
    }
}

/** Writes the first preloadBytes (all when null) of the URL into the cache of cacheDir under the key. */
class PrecacheTask(
    val preloadBytes: Long?,
    val originalUrl: String,
    val stableKey: String,
    val context: Context,
    val cacheDir: String?,
    val headers: Map<String, String>?,
    val flush: PrecacheDone
) : Runnable {
    /**
     * CancelAction sets this on another thread; the writer's progress callback reads it.
     */
    @Volatile
    @JvmField
    var cancelled = false

    override fun run() {
        try {
            // A second task for the same key returns at once, and its finally block still
            // completes its own flush.
            if (CacheScope.activeTasks.putIfAbsent(stableKey, this) != null) return
            // If the cache cannot be opened, the task returns, and the finally block still resumes
            // the caller.
            val cache = CacheScope.obtain(context, cacheDir)?.cache ?: return
            val http = DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers ?: emptyMap())
            val source = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(http).createDataSource()
            // A null, zero or negative preloadBytes becomes C.LENGTH_UNSET, so the whole resource
            // is written; 1048576 writes only the first MiB.
            val length = preloadBytes?.takeIf { it > 0 } ?: C.LENGTH_UNSET.toLong()
            // The key makes the data stored under stableKey rather than the URL, so a player whose
            // media item uses the same custom cache key reads it.
            val spec = DataSpec.Builder().setUri(Uri.parse(originalUrl)).setLength(length).setKey(stableKey).build()
            var writer: CacheWriter? = null
            // writer is declared before it is assigned so the progress lambda can refer to it.
            // Each progress update checks cancelled and stops the write, and anything cache() then
            // throws ends up in the catch below.
            writer = CacheWriter(source, spec, null) { _, _, _ -> if (cancelled) writer?.cancel() }
            // A task cancelled before it starts skips the download entirely.
            if (!cancelled) writer.cache()
        } catch (_: Throwable) {
        } finally {
            // The two-argument remove leaves alone an entry that now belongs to a newer task for
            // the same key.
            CacheScope.activeTasks.remove(stableKey, this)
            // Runs on success, failure, early return and cancellation, so the waiting coroutine is
            // always resumed.
            flush.complete()
        }
    }
}

/** Resumes the precache caller once. */
class PrecacheDone(val flag: AtomicBoolean, val cont: CancellableContinuation<Unit>) {
    fun complete() {
        // The flag turns second calls into no-ops, because resuming a continuation twice throws.
        // The isActive check skips a caller whose wait was already cancelled.
        if (flag.compareAndSet(false, true) && cont.isActive) cont.resume(Unit)
    }
}

/** 0: the cache's size in bytes; 1: clears the cache. */
class CacheSizeTask(val kind: Int, val context: Context, val dir: String?) : () -> Any? {
    /**
     * kind 0 opens the cache if needed and returns its space in bytes, or 0 when it cannot be
     * opened. Any other kind deletes the folder and returns Unit.
     */
    override fun invoke(): Any? = if (kind == 0) {
        CacheScope.obtain(context, dir)?.cache?.cacheSpace ?: 0L
    } else {
        CacheScope.deleteCache(context, dir)
    }
}

/** 0: whether the key is fully cached; 1: removes the key's data. */
class CacheEntryTask(val context: Context, val request: CacheEntryRequest, val key: String, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val cache = CacheScope.obtain(context, request.cacheDir)?.cache
        // kind 0 gives false when there is no cache. Any other kind removes the key's spans and
        // returns Unit, or null when there is no cache.
        return if (kind == 0) cache != null && CacheScope.isFullyCached(cache, key) else cache?.removeResource(key)
    }
}

/** The data source factory of a player: HTTP with the headers, through the cache when enabled. */
object DataSourceBuilder {
    @JvmStatic
    fun build(context: Context, headers: Map<String, String>?, enableCache: Boolean?): DataSource.Factory {
        // Cross-protocol redirects let an http URL redirect to https and back.
        val http = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(headers ?: emptyMap())
        // DefaultDataSource serves file, asset and content URIs itself and uses the HTTP factory
        // only for network URIs.
        val upstream = DefaultDataSource.Factory(context, http)
        // A null enableCache counts as enabled, so only an explicit false, the global switch or a
        // non-positive size limit bypass the cache.
        if (!CacheScope.enabled || enableCache == false || CacheScope.maxCacheSize <= 0) return upstream
        // Players always use the default folder. If it cannot be opened, playback goes straight
        // upstream.
        val cache = CacheScope.obtain(context, null)?.cache ?: return upstream
        // After a cache read or write error, the source reads from upstream instead of failing
        // playback.
        return CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}

/** The media's duration in ms from its metadata; null when unknown. */
class DurationProbeTask(
    val plugin: TorsaVanVideoPlayerPlugin,
    val url: String,
    val context: Context?,
    val request: DurationProbeRequest,
    val headers: Map<String, String>?
) : Callable<Long?> {
    override fun call(): Long? {
        val retriever = MediaMetadataRetriever()
        try {
            TorsaVanVideoPlayerPlugin.setRetrieverSource(retriever, url, context, request.cacheKey, headers)
            // The duration is a millisecond string; a missing or non-numeric value gives null.
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } finally {
            try {
                // Release errors are swallowed, so the caller sees the duration or the error from
                // reading the source.
                retriever.release()
            } catch (_: Throwable) {
            }
        }
    }
}

/** Decodes candidate frames evenly over the media and writes the count brightest to outputDir. */
class CoverExtractTask(
    val plugin: TorsaVanVideoPlayerPlugin,
    val url: String,
    val context: Context?,
    val request: CoverExtractRequest,
    val headers: Map<String, String>?,
    val candidates: Int,
    val count: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val retriever = MediaMetadataRetriever()
        try {
            TorsaVanVideoPlayerPlugin.setRetrieverSource(retriever, url, context, request.cacheKey, headers)
            // An unknown duration becomes 0, which puts every candidate at position 0.
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            val frames = ArrayList<Triple<Long, Bitmap, Double>>()
            for (i in 0 until candidates) {
                // Positions skip both ends. For example, candidates 4 with duration 10000 gives
                // 2000, 4000, 6000 and 8000 ms; multiplying before dividing keeps integer
                // precision.
                val positionMs = duration * (i + 1) / (candidates + 1)
                // The frame helper takes microseconds, hence the factor of 1000; frames that fail
                // to decode are skipped.
                val frame = TorsaVanVideoPlayerPlugin.getScaledFrame(retriever, positionMs * 1000) ?: continue
                frames.add(Triple(positionMs, frame, brightness(frame)))
            }
            // the frames at or above minBrightness first, brightest first
            val picked = frames.sortedWith(compareBy<Triple<Long, Bitmap, Double>> { it.third < request.minBrightness }
                .thenByDescending { it.third }).take(count)
            val dir = File(request.outputDir).apply { mkdirs() }
            // toUInt keeps negative hash codes free of a minus sign; a hash of -1 gives ffffffff.
            // The same key or URL always yields the same prefix, so a rerun at the same positions
            // overwrites its files.
            val prefix = "cover_" + (request.cacheKey ?: url).hashCode().toUInt().toString(16)
            val out = picked.map { (positionMs, frame, light) ->
                val file = File(dir, "${prefix}_$positionMs.png")
                FileOutputStream(file).use { it.write(TorsaVanVideoPlayerPlugin.bitmapToPng(frame)) }
                CoverFrameData(file.absolutePath, positionMs, light)
            }
            // Recycling waits until all PNGs are written, because the picked bitmaps are still
            // needed until then; unpicked frames are freed too.
            frames.forEach { if (!it.second.isRecycled) it.second.recycle() }
            TorsaVanVideoPlayerPlugin.trimCacheFiles(plugin, dir)
            return out
        } finally {
            try {
                retriever.release()
            } catch (_: Throwable) {
            }
        }
    }

    /** Mean luminance 0..1 over a grid of samples. */
    private fun brightness(frame: Bitmap): Double {
        var sum = 0.0
        var n = 0
        // About 16 samples per axis: a width of 1920 gives step 120, and a width under 32 gives
        // step 1 or 2.
        val stepX = maxOf(1, frame.width / 16)
        val stepY = maxOf(1, frame.height / 16)
        for (y in 0 until frame.height step stepY) for (x in 0 until frame.width step stepX) {
            val c = frame.getPixel(x, y)
            // Rec. 601 luma weights applied to the red, green and blue bytes of the packed ARGB
            // pixel; alpha is ignored.
            sum += (0.299 * ((c shr 16) and 255) + 0.587 * ((c shr 8) and 255) + 0.114 * (c and 255)) / 255.0
            n++
        }
        // n is 0 only for a bitmap with no width or height.
        return if (n == 0) 0.0 else sum / n
    }
}

/** The cover files this plugin writes. */
class FileFilterTask : FileFilter {
    /**
     * Directories are rejected, and the prefix matches the one CoverExtractTask gives its files.
     */
    override fun accept(file: File) = file.isFile && file.name.startsWith("cover_")
}
