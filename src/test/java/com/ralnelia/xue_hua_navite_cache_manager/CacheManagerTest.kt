/*
 * Tests the cache plugin's host API the way Dart uses it: start builds MainActivity and resolves
 * the CacheHostApiRegistrar for its engine id, enc and dec pass arguments and replies through
 * CacheCodecs.standard, and each suspend call runs under runBlocking. A local HttpServer serves
 * paths each test registers with serve, records every request's headers, and answers 304 with no
 * body when If-None-Match is "v1". Failures surface as FlutterError, whose code errorCode returns.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import com.ralnelia.nice.MainActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.CacheCodecs

/** Plays Dart: resolves the registrar by engine id, sends codec-encoded arguments, decodes replies. */
@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {
    /**
     * Port 0 picks a free port; the cached thread pool lets a stalled handler, as in the cancel
     * test, wait without holding up other requests.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { executor = Executors.newCachedThreadPool(); start() }
    /**
     * Synchronized because handlers add from server threads while the test reads; the server's
     * Headers map normalizes names to a capital first letter and lower case after it, hence keys
     * such as "X-app".
     */
    private val requestHeaders = Collections.synchronizedList(mutableListOf<Map<String, List<String>>>())
    private var engineId = 0L

    @After
    fun stop() = server.stop(0)

    /**
     * Extra response headers are added as given; a request carrying If-None-Match "v1" gets 304
     * with length -1, meaning no body, and any other gets status with the body.
     */
    private fun serve(path: String, status: Int = 200, body: String = "hello", vararg headers: Pair<String, String>) =
        server.createContext(path) { ex ->
            requestHeaders += ex.requestHeaders.toMap()
            headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            val notModified = ex.requestHeaders.getFirst("If-None-Match") == "v1"
            ex.sendResponseHeaders(if (notModified) 304 else status, if (notModified) -1 else body.length.toLong())
            if (!notModified) ex.responseBody.write(body.toByteArray())
            ex.close()
        }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * Each call builds a fresh activity and engine and updates engineId; the !! fails the test
     * when no registrar is found for that engine.
     */
    private fun start(): CacheHostApiRegistrar {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        engineId = activity.flutterEngine!!.engineId
        return CacheHostApiRegistrar.pigeonResolveInstance(engineId, Long.MIN_VALUE, "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u")!!
    }

    /**
     * Wraps the value in a one-element list before encoding; dec decodes whatever message comes
     * back.
     */
    private fun enc(arg: Any) = CacheCodecs.standard.encodeOrNull(listOf(arg))!!
    private fun dec(bytes: ByteArray?) = CacheCodecs.standard.decodeMessage(ByteBuffer.wrap(bytes!!))

    /**
     * Every request sends the header X-Req: 1, which the configure test finds next to the
     * configured X-App header.
     */
    private fun request(path: String, key: String? = null, force: Boolean = false, fallback: Boolean = false, tag: String? = null,
                        algorithm: WireCacheChecksumAlgorithm = WireCacheChecksumAlgorithm.NONE, checksum: String? = null) =
        WireCacheRequest(url(path), key, tag, null, mapOf("X-Req" to "1"), null, force, fallback, false, algorithm, checksum)

    private fun fetch(r: CacheHostApiRegistrar, req: WireCacheRequest) = runBlocking { dec(r.downloadFile(enc(req))) as WireCacheFetchResult }

    /**
     * Stores size bytes, each 7, as text/plain; a null ttl keeps the configured lifetime, while 0
     * leaves the entry expired after the short sleeps the tests use.
     */
    private fun put(r: CacheHostApiRegistrar, key: String, size: Int = 10, tag: String? = null, ttl: Long? = null) =
        runBlocking { dec(r.putBytes(key, ByteArray(size) { 7 }, null, tag, "text/plain", null, ttl, false)) as WireCacheEntry }

    /**
     * A completed block reaches fail(), whose AssertionError is not a FlutterError, so it
     * propagates and fails the test.
     */
    private fun errorCode(block: suspend () -> Unit): String = try {
        runBlocking { block() }
        fail("no error")
        ""
    } catch (e: FlutterError) {
        e.code
    }

    /**
     * The default limit is 1 shl 20, 1048576 bytes; the third value, 60, is the entry lifetime in
     * seconds, seen as 60_000 ms between createdAtMs and expiresAtMs.
     */
    private fun config(subdir: String, maxBytes: Long = 1 shl 20, autoTrim: Boolean = false) = WireCacheManagerConfig(maxBytes, 100, 60,
        WireCacheEvictionPolicy.LRU, subdir, 2, 5000, 5000, mapOf("X-App" to "nice"), true, autoTrim)

    @Test
    fun configureSetsDirectoryLimitsTtlHeadersAndTrimOnWrite() {
        val r = start()
        runBlocking { r.configure(enc(config("c1", maxBytes = 100, autoTrim = true))) }
        val first = put(r, "a", 60)
        assertEquals(60_000L, first.expiresAtMs - first.createdAtMs)
        put(r, "b", 60)
        serve("/h")
        fetch(r, request("/h"))
        val stats = runBlocking { dec(r.getStats()) as WireCacheStats }
        assertTrue(stats.cacheDirectoryPath.endsWith("/c1"))
        assertTrue(first.filePath.startsWith(stats.cacheDirectoryPath + "/"))
        assertEquals(100L, stats.maxDiskCacheBytes)
        // Requests carry both the configured X-App header and the request's own X-Req header.
        assertEquals(listOf("nice"), requestHeaders[0]["X-app"])
        assertEquals(listOf("1"), requestHeaders[0]["X-req"])
        // "a" was trimmed when "b" went over 100 bytes
        assertFalse(runBlocking { r.containsKey("a", true) })
        assertEquals(1L, stats.evictionCount)
    }

    @Test
    fun downloadAnswersNetworkDownloadCacheHitAndRevalidated() {
        val r = start()
        serve("/fresh", headers = arrayOf("Cache-Control" to "max-age=60"))
        // /stale is stale from the start and carries ETag v1, so its next fetch revalidates.
        serve("/stale", headers = arrayOf("ETag" to "v1", "Cache-Control" to "max-age=0"))
        val first = fetch(r, request("/fresh"))
        assertEquals(WireCacheResultSource.NETWORK_DOWNLOAD, first.source)
        assertEquals(200L, first.httpStatusCode)
        assertEquals("hello", File(first.entry!!.filePath).readText())
        assertEquals(WireCacheResultSource.CACHE_HIT, fetch(r, request("/fresh")).source)
        assertEquals(WireCacheResultSource.NETWORK_DOWNLOAD, fetch(r, request("/stale")).source)
        // The 5 ms pause lets time pass beyond the zero max-age before the second fetch.
        Thread.sleep(5)
        val revalidated = fetch(r, request("/stale"))
        // The second fetch sends If-None-Match v1, the server replies 304 and the stored entry is
        // answered as REVALIDATED.
        assertEquals(WireCacheResultSource.REVALIDATED, revalidated.source)
        assertEquals(304L, revalidated.httpStatusCode)
        assertEquals(listOf("v1"), requestHeaders.last()["If-none-match"])
    }

    @Test
    fun failedDownloadFallsBackToStaleCacheOrFails() {
        val r = start()
        serve("/ok")
        serve("/fail", status = 500)
        fetch(r, request("/ok", key = "k"))
        // Key "k" already holds the /ok body, so a forced download of /fail with fallback answers
        // the stale copy; without fallback the 500 becomes HTTP_ERROR.
        assertEquals(WireCacheResultSource.STALE_CACHE_FALLBACK, fetch(r, request("/fail", key = "k", force = true, fallback = true)).source)
        assertEquals("HTTP_ERROR", errorCode { r.downloadFile(enc(request("/fail", key = "k", force = true))) })
        // "00" is not the body's SHA-256, so the download is rejected.
        assertEquals("CHECKSUM_MISMATCH", errorCode { r.downloadFile(enc(request("/ok", key = "c", algorithm = WireCacheChecksumAlgorithm.SHA256, checksum = "00"))) })
        // The MD5 of the body "hello" is given in upper case and accepted, and the entry records
        // MD5 as its algorithm.
        val md5 = fetch(r, request("/ok", key = "m", algorithm = WireCacheChecksumAlgorithm.MD5, checksum = "5D41402ABC4B2A76B9719D911017C592"))
        assertEquals(WireCacheChecksumAlgorithm.MD5, md5.entry!!.checksumAlgorithm)
    }

    @Test
    fun prefetchAllAnswersTheFetchedEntries() {
        val r = start()
        serve("/p1")
        serve("/p2", body = "second")
        serve("/bad", status = 404)
        // The 404 request is left out, so only the two successful entries come back, in request
        // order; "second" is 6 bytes.
        val entries = runBlocking { dec(r.prefetchAll(enc(listOf(request("/p1"), request("/p2"), request("/bad"))))) as List<*> }
        assertEquals(listOf(url("/p1"), url("/p2")), entries.map { (it as WireCacheEntry).url })
        assertEquals(6L, (entries[1] as WireCacheEntry).sizeBytes)
    }

    @Test
    fun queriesReadTheIndexAndCountHitsAndMisses() {
        val r = start()
        // "q" holds 4 bytes and "old" 3 bytes, both tagged img; "old" has ttl 0 and is expired
        // after the sleep.
        put(r, "q", 4, tag = "img")
        put(r, "old", 3, tag = "img", ttl = 0)
        Thread.sleep(5)
        val entry = runBlocking { dec(r.getFileFromCache("q", false)) as WireCacheEntry }
        assertEquals(2L, entry.hitCount)
        // An expired entry is not returned by getFileFromCache.
        assertNull(runBlocking { r.getFileFromCache("old", false) })
        assertArrayEquals(ByteArray(4) { 7 }, runBlocking { r.readCacheBytes("q", false) })
        assertNull(runBlocking { r.readCacheBytes("none", false) })
        // The second argument includes expired entries: "old" is found with true and not with
        // false, and listEntries follows the same rule.
        assertTrue(runBlocking { r.containsKey("old", true) })
        assertFalse(runBlocking { r.containsKey("old", false) })
        assertEquals(listOf("q"), runBlocking { (dec(r.listEntries("img", false)) as List<*>).map { (it as WireCacheEntry).key } })
        assertEquals(2, runBlocking { (dec(r.listEntries("img", true)) as List<*>).size })
        val stats = runBlocking { dec(r.getStats()) as WireCacheStats }
        // Stats read 2 entries, 7 bytes from 4 plus 3, 1 expired entry, 2 hits and 2 misses;
        // bytesByTag also counts the expired entry's 3 bytes under img.
        assertEquals(listOf(2L, 7L, 1L, 2L, 2L), listOf(stats.totalEntries, stats.totalBytes, stats.expiredEntries, stats.hitCount, stats.missCount))
        assertEquals(mapOf("img" to 7L), stats.bytesByTag)
    }

    @Test
    fun putBytesAndPutFileStoreLocalContentOrReject() {
        val r = start()
        val bytes = put(r, "doc", 5)
        assertEquals("local://doc", bytes.url)
        assertEquals(WireCacheChecksumAlgorithm.SHA256, bytes.checksumAlgorithm)
        val source = File.createTempFile("src", ".png").apply { writeText("png!") }
        // Storing the same key twice replaces the entry; each time the source is copied to a file
        // named from the key plus the source's extension, and the url records the source path.
        repeat(2) {
            val copied = runBlocking { dec(r.putFile("pic", source.path, null, "t", "image/png", null, 30, true)) as WireCacheEntry }
            assertTrue(copied.filePath.endsWith("/pic.png"))
            assertEquals("png!", File(copied.filePath).readText())
            assertEquals("file://" + source.path, copied.url)
            assertTrue(copied.pinned)
        }
        // A blank key and the key "../out" are rejected with INVALID_ARGS; a missing source file
        // gives INVALID_SOURCE.
        assertEquals("INVALID_ARGS", errorCode { r.putBytes(" ", ByteArray(1), null, null, null, null, null, false) })
        assertEquals("INVALID_ARGS", errorCode { r.putBytes("../out", ByteArray(1), null, null, null, null, null, false) })
        assertEquals("INVALID_SOURCE", errorCode { r.putFile("x", "/no/such/file", null, null, null, null, null, false) })
    }

    @Test
    fun removeAndEvictKeepPinnedEntries() {
        val r = start()
        // Three 10-byte entries, stored 5 ms apart so their access times differ.
        listOf("a", "b", "c").forEach { put(r, it, tag = "t"); Thread.sleep(5) }
        runBlocking { r.getFileFromCache("a", false) }
        assertTrue(runBlocking { r.setPinned("b", true) })
        assertFalse(runBlocking { r.setPinned("none", true) })
        // LRU: "c" was used least recently once "a" was read; pinned "b" is skipped
        assertEquals(1L, runBlocking { r.trimToSize(20) })
        assertFalse(runBlocking { r.containsKey("c", true) })
        put(r, "gone", ttl = 0)
        put(r, "x", tag = "other")
        Thread.sleep(5)
        // "gone" has ttl 0 and is the only expired entry; "x" is the only entry tagged other.
        assertEquals(1L, runBlocking { r.removeExpired() })
        assertEquals(1L, runBlocking { r.removeByTag("other") })
        assertTrue(runBlocking { r.removeFile("a") })
        assertFalse(runBlocking { r.removeFile("a") })
        put(r, "d")
        // clearAll(false) removes only "d" and keeps pinned "b"; clearAll(true) then removes "b"
        // too, leaving 0 bytes.
        assertEquals(1L, runBlocking { r.clearAll(false) })
        assertTrue(runBlocking { r.containsKey("b", true) })
        assertEquals(1L, runBlocking { r.clearAll(true) })
        assertEquals(0L, (runBlocking { dec(r.getStats()) } as WireCacheStats).totalBytes)
    }

    @Test
    fun capabilitiesDescribeTheAndroidFileCache() {
        val caps = dec(start().getCapabilities()) as WireCachePlatformCapabilities
        assertEquals("android", caps.platformName)
        assertTrue(caps.supportsFileSystemPaths && caps.supportsConditionalHttpRevalidation)
    }

    @Test
    fun progressReachesTheDartBridgeAndCancelStopsADownload() {
        val r = start()
        val events = Collections.synchronizedList(mutableListOf<WireCacheProgressEvent>())
        val receiving = CountDownLatch(1)
        val release = CountDownLatch(1)
        // The bridge decodes each event, records it, and opens the latch once the slow download
        // reports progress.
        val bridge = object : CacheProgressFlutterApiBridge {
            override suspend fun onProgress(event: ByteArray) {
                val e = (dec(event) as List<*>)[0] as WireCacheProgressEvent
                events += e
                if (e.key == "slow" && e.state == WireCacheTransferState.IN_PROGRESS) receiving.countDown()
            }
        }
        // Registered for the current engine so the downloads below send their progress to it.
        CacheProgressFlutterApiRegistrar().registerInstance(bridge, engineId, Long.MIN_VALUE)
        serve("/e")
        fetch(r, request("/e", key = "e"))
        assertEquals(listOf(WireCacheTransferState.STARTED, WireCacheTransferState.IN_PROGRESS, WireCacheTransferState.COMPLETED), events.map { it.state })
        // The final COMPLETED event reports all 5 bytes of "hello".
        assertEquals(5L, events.last().bytesReceived)
        // /slow announces 2000 bytes, sends 1000 and then waits on release, keeping the download
        // in progress until it is canceled.
        server.createContext("/slow") { ex ->
            ex.sendResponseHeaders(200, 2000)
            ex.responseBody.write(ByteArray(1000))
            ex.responseBody.flush()
            release.await(10, TimeUnit.SECONDS)
            ex.close()
        }
        var code: String? = null
        // Runs on its own thread because fetch blocks; code is read only after join.
        val download = thread { code = try { fetch(r, request("/slow", key = "slow")); null } catch (e: FlutterError) { e.code } }
        assertTrue(receiving.await(10, TimeUnit.SECONDS))
        // cancelDownload answers true while the download is active and false once nothing is
        // running for that key.
        assertTrue(r.cancelDownload("slow"))
        download.join(10_000)
        // Releasing the handler afterwards lets it close its exchange.
        release.countDown()
        assertEquals("DOWNLOAD_CANCELED", code)
        assertEquals(WireCacheTransferState.CANCELED, events.last().state)
        assertFalse(r.cancelDownload("slow"))
        CacheProgressFlutterApiRegistrar().unregisterInstance(bridge)
    }

    @Test
    fun indexSurvivesARestart() {
        // Stored through one engine, then read through a new activity and engine; the restored
        // entry equals the original except for access time and hit count.
        val entry = put(start(), "kept", 6, tag = "t")
        val again = start()
        val restored = runBlocking { dec(again.getFileFromCache("kept", false)) as WireCacheEntry }
        assertEquals(entry.copy(lastAccessedAtMs = restored.lastAccessedAtMs, hitCount = 2), restored)
    }
}
