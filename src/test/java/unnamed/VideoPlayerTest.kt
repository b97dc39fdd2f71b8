/*
 * Drives the video player plugin of the app through its Pigeon host API under Robolectric, serving
 * media from a local HTTP server and recording what the plugin sends back to Dart. setUp starts
 * the server with a generated WAV, builds MainActivity, resolves the host API registered for the
 * engine, and registers a bridge object as Dart's side of the Flutter API, so events and
 * fullscreen changes land in two lists. Tests call host methods (the suspending ones inside
 * runBlocking), advance the main looper until the player reaches a state, then inspect the
 * plugin's players, cache and the recorded events. tearDown undoes setUp in reverse order.
 */
package unnamed

import android.os.Looper
import com.ralnelia.nice.MainActivity
import com.ralnelia.xue_hua_navite_video_player.CacheConfigRequest
import com.ralnelia.xue_hua_navite_video_player.CacheEntryRequest
import com.ralnelia.xue_hua_navite_video_player.CoverExtractRequest
import com.ralnelia.xue_hua_navite_video_player.CoverFrameData
import com.ralnelia.xue_hua_navite_video_player.DurationProbeRequest
import com.ralnelia.xue_hua_navite_video_player.FlutterError
import com.ralnelia.xue_hua_navite_video_player.NativeCastState
import com.ralnelia.xue_hua_navite_video_player.PrecacheRequest
import com.ralnelia.xue_hua_navite_video_player.SnapshotData
import com.google.android.gms.cast.CastDevice
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteChooserDialog
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import com.ralnelia.xue_hua_navite_video_player.NativePlayerEventType
import com.ralnelia.xue_hua_navite_video_player.OpenMediaRequest
import com.ralnelia.xue_hua_navite_video_player.PlayerEventData
import com.ralnelia.xue_hua_navite_video_player.PlayerFlutterApiBridge
import com.ralnelia.xue_hua_navite_video_player.PlayerFlutterApiRegistrar
import com.ralnelia.xue_hua_navite_video_player.PlayerHostApiRegistrar
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.FlutterEngine
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private lateinit var activity: MainActivity
    private lateinit var engine: FlutterEngine
    private lateinit var host: PlayerHostApiRegistrar
    private lateinit var server: HttpServer
    /**
     * Copy-on-write lists let the test iterate and filter a snapshot while the bridge keeps
     * appending.
     */
    private val events = CopyOnWriteArrayList<PlayerEventData>()
    private val fullscreen = CopyOnWriteArrayList<Boolean>()

    /** Dart's side of the Flutter API: decodes what the host sends. */
    private val bridge = object : PlayerFlutterApiBridge {
        override suspend fun onPlayerEvent(data: ByteArray) {
            // Events arrive as Pigeon-encoded bytes; decoding with the same codec yields
            // PlayerEventData, and any other type fails with ClassCastException.
            events += PigeonMessageCodec.codec.decodeMessage(ByteBuffer.wrap(data)) as PlayerEventData
        }

        override suspend fun onWindowFullscreen(fullscreen: Boolean) {
            this@VideoPlayerTest.fullscreen += fullscreen
        }
    }

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // 8000 Hz for 2.0 s gives 16000 samples and 32044 bytes. The 2000 ms duration checks and
        // the cache-size threshold rely on these numbers.
        val wav = wav(8000, 2.0)
        server.createContext("/a.wav") { ex ->
            ex.sendResponseHeaders(200, wav.size.toLong())
            ex.responseBody.use { it.write(wav) }
        }
        server.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        engine = activity.flutterEngine!!
        // Resolves the host API the plugin registered for this engine. registerAndDetach shows
        // that the same lookup returns null once the plugin is removed.
        host = PlayerHostApiRegistrar.pigeonResolveInstance(engine.engineId, Long.MIN_VALUE)!!
        // Keyed by the engine id, so the plugin's outgoing Flutter API calls reach this bridge in
        // place of Dart.
        PlayerFlutterApiRegistrar().registerInstance(bridge, engine.engineId, engine.engineId)
    }

    @After
    fun tearDown() {
        PlayerFlutterApiRegistrar().unregisterInstance(bridge)
        engine.destroy()
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * Wraps the values in one list and encodes it as the byte form the host methods take, e.g.
     * args(OpenMediaRequest(u)) encodes [request]. It throws if the codec returns null.
     */
    private fun args(vararg a: Any?) = PigeonMessageCodec.encodeOrNull(listOf(*a))!!

    /**
     * A getter, so every access looks the plugin up in the engine's registry again.
     */
    private val plugin get() = engine.plugins.get(TorsaVanVideoPlayerPlugin::class.java) as TorsaVanVideoPlayerPlugin

    /** Advances Robolectric's clock until the condition holds (the player schedules by SystemClock). */
    private fun idleUntil(what: String, cond: () -> Boolean) {
        // The deadline is in real time while each step advances 10 ms of Robolectric time. A
        // condition that never holds therefore fails after about a minute, with the events seen so
        // far.
        val end = System.currentTimeMillis() + 60_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what; events: $events")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /**
     * Returns the FlutterError code that block throws, or null if it returns normally; other
     * exceptions propagate.
     */
    private fun errorCode(block: () -> Unit): String? = try {
        block(); null
    } catch (e: FlutterError) {
        e.code
    }

    @Test
    fun registerAndDetach() {
        assertTrue(engine.plugins.has(TorsaVanVideoPlayerPlugin::class.java))
        val plugin = plugin
        assertTrue(plugin.eventJob!!.isActive)
        // Creating the platform view by its registered type must succeed while the plugin is
        // attached.
        assertNotNull(engine.platformViewsController.createView(activity, "plugins.torsavan/navite_video_player", 1, null))
        // Removal unregisters the host API and shuts down the plugin's executor. The host
        // reference kept from setUp then fails with "unregistered-instance".
        engine.plugins.remove(TorsaVanVideoPlayerPlugin::class.java)
        assertNull(PlayerHostApiRegistrar.pigeonResolveInstance(engine.engineId, Long.MIN_VALUE))
        assertTrue(plugin.executor.isShutdown)
        assertEquals("unregistered-instance", errorCode { host.play() })
    }

    @Test
    fun createOpenAndControl() {
        // Control calls before create fail with NO_PLAYER. The first create returns id 0.
        assertEquals("NO_PLAYER", errorCode { host.play() })
        assertEquals(0L, runBlocking { host.create() })
        val player = plugin.nativePlayer!!
        // An empty URL is rejected with INVALID_ARG.
        assertEquals("INVALID_ARG", errorCode { runBlocking { host.open(args(OpenMediaRequest(""))) } })
        runBlocking { host.open(args(OpenMediaRequest(url("/a.wav")))) }
        assertEquals(url("/a.wav"), player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Loading finishes asynchronously. The 2-second WAV gives 2000 ms, and BUFFERING true must
        // have been reported on the way.
        idleUntil("media loaded") { player.duration == 2000L }
        assertTrue(events.any { it.kind == NativePlayerEventType.BUFFERING && it.boolValue == true })

        // play and pause act through playWhenReady.
        host.play()
        assertTrue(player.playWhenReady)
        host.pause()
        assertTrue(!player.playWhenReady)
        host.seek(1500)
        assertEquals(1500L, player.currentPosition)
        // Volume is clamped to 1.0 (1.5 gives 1f), while speed 2.0 passes through unchanged.
        host.setVolume(1.5)
        assertEquals(1f, player.volume)
        host.setSpeed(2.0)
        assertEquals(2f, player.playbackParameters.speed)
        // Mode 2 is mapped to RESIZE_MODE_FILL on the plugin's view resize mode.
        host.setAspectRatioMode(2)
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL, plugin.resizeMode)
        // dispose releases the player and clears nativePlayer.
        host.dispose()
        assertNull(plugin.nativePlayer)
    }

    @Test
    fun eventsReachTheBridgeInOrder() {
        runBlocking { host.create() }
        runBlocking { host.open(args(OpenMediaRequest(url("/a.wav")))) }
        host.play()
        // Plays the 2-second WAV to the end; COMPLETED only arrives after playback has run
        // through.
        idleUntil("completed") { events.any { it.kind == NativePlayerEventType.COMPLETED } }
        val kinds = events.map { it.kind }
        // open reports BUFFERING before any other event.
        assertEquals(NativePlayerEventType.BUFFERING, kinds.first())
        assertEquals(2000L, events.first { it.kind == NativePlayerEventType.DURATION }.intValue)
        assertTrue(events.any { it.kind == NativePlayerEventType.BUFFERED && it.intValue!! > 0 })
        // READY sends the duration, then playback starts and ends
        val playing = events.indexOfFirst { it.kind == NativePlayerEventType.PLAYING && it.boolValue == true }
        // DURATION must come after at least one event and before the first PLAYING true, i.e. once
        // READY and before playback starts.
        assertTrue("$kinds", kinds.indexOf(NativePlayerEventType.DURATION) in 1 until playing)
        assertTrue("$kinds", playing < kinds.indexOf(NativePlayerEventType.COMPLETED))
        // A cast state is reported even with no session, as NOT_CONNECTED.
        assertEquals(NativeCastState.NOT_CONNECTED, events.first { it.kind == NativePlayerEventType.CAST_STATE }.castState)
        // The fullscreen request reaches the bridge only after the main looper runs, hence the
        // idle.
        host.setWindowFullscreen(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), fullscreen)
    }

    @Test
    fun brightnessIsSetReadAndRestored() {
        // 1.7 is clamped to 1.0. 0.25 goes straight into the window attributes, and dispose
        // restores -1, the window's no-override brightness value.
        host.setBrightness(1.7)
        assertEquals(1.0, host.getBrightness(), 0.0)
        host.setBrightness(0.25)
        assertEquals(0.25f, activity.window.attributes.screenBrightness)
        host.dispose()
        assertEquals(-1f, activity.window.attributes.screenBrightness)
    }

    @Test
    fun cacheKeepsPrecachedMedia() {
        val dir = activity.cacheDir.resolve("vc").absolutePath
        // Configures the cache at dir; the precache and the lookups below share that cache.
        runBlocking { host.configureCache(args(CacheConfigRequest(true, 1_000_000, 500_000, dir))) }
        // An entry is identified by URL and key, and isCached and removeCache must be given the
        // same pair.
        val entry = args(CacheEntryRequest(url("/a.wav"), "k1"))
        assertEquals(false, runBlocking { host.isCached(entry) })
        runBlocking { host.precache(args(PrecacheRequest(url("/a.wav"), "k1", null, null, null, 500_000, 1_000_000))) }
        assertEquals(true, runBlocking { host.isCached(entry) })
        // At least 32044 = 44 header bytes + 16000 samples × 2 bytes, i.e. the whole file was
        // precached.
        assertTrue(runBlocking { host.getCacheSize(dir) }!! >= 32044)
        runBlocking { host.removeCache(entry) }
        assertEquals(false, runBlocking { host.isCached(entry) })
        // Clearing the directory brings the reported size to 0.
        runBlocking { host.clearCache(dir) }
        assertEquals(0L, runBlocking { host.getCacheSize(dir) })
    }

    @Test
    fun durationProbe() {
        // Robolectric's retriever knows only registered metadata. The registered URL probes as
        // 2000, and an unregistered one yields null.
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(url("/a.wav"), HashMap()), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000"
        )
        assertEquals(2000L, runBlocking { host.getDuration(args(DurationProbeRequest(url("/a.wav"), 1000))) })
        assertNull(runBlocking { host.getDuration(args(DurationProbeRequest(url("/none.wav"), 1000))) })
    }

    @Test
    fun coversAreTheBrightestFrames() {
        val source = DataSource.toDataSource(url("/a.wav"), HashMap())
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        // Opaque black, white and gray frames sit at 1 s, 2 s and 3 s, since frame times are in
        // microseconds. Dropping the black frame at 1000 ms and keeping 2000 and 3000 in position
        // order shows that the two brightest are chosen.
        listOf(0xFF000000.toInt(), 0xFFFFFFFF.toInt(), 0xFF808080.toInt()).forEachIndexed { i, color ->
            val frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            ShadowMediaMetadataRetriever.addScaledFrame(source, (i + 1) * 1_000_000L, 1280, 720, frame)
        }
        val out = activity.cacheDir.resolve("covers").absolutePath
        val bytes = runBlocking { host.extractCovers(args(CoverExtractRequest(url("/a.wav"), 2, 3, 0.3, out))) }!!
        @Suppress("UNCHECKED_CAST")
        val covers = PigeonMessageCodec.codec.decodeMessage(ByteBuffer.wrap(bytes)) as List<CoverFrameData>
        assertEquals(listOf(2000L, 3000L), covers.map { it.positionMs })
        // Each cover is also written as a non-empty file under out.
        assertTrue(covers.all { java.io.File(it.path).length() > 0 })
    }

    @Test
    fun snapshotFromTheLoadedUrl() {
        runBlocking { host.create() }
        // A snapshot before any media is opened fails with NO_MEDIA.
        assertEquals("NO_MEDIA", errorCode { runBlocking { host.takeSnapshot() } })
        runBlocking { host.open(args(OpenMediaRequest(url("/a.wav")))) }
        // The snapshot reads a frame of the currently loaded URL, so a frame at time 0 is
        // registered for it.
        ShadowMediaMetadataRetriever.addFrame(
            DataSource.toDataSource(url("/a.wav"), HashMap()), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        )
        val snap = PigeonMessageCodec.codec.decodeMessage(ByteBuffer.wrap(runBlocking { host.takeSnapshot() }!!)) as SnapshotData
        assertTrue(snap.bytes!!.isNotEmpty())
    }

    @Test
    fun platformViewShowsThePlayer() {
        runBlocking { host.create() }
        // The view type string must match the registered factory. The view it produces shows the
        // plugin's native player.
        val view = engine.platformViewsController.createView(activity, "plugins.torsavan/navite_video_player", 1, null).view
        assertTrue(view is PlayerView)
        assertTrue((view as PlayerView).player === plugin.nativePlayer)
    }

    @Test
    fun orientationApiAnswers() {
        // Reaches the orientation API over a raw channel named in Pigeon's style. The reply, a
        // one-element list wrapping the result, is available right after send.
        val ch = BasicMessageChannel(engine.dartExecutor.dartSide(),
            "dev.flutter.pigeon.xue_hua_navite_video_player.OrientationHostApi.setOrientation", StandardMessageCodec.INSTANCE)
        var reply: Any? = null
        ch.send(listOf(0L)) { reply = it }
        assertEquals(listOf(true), reply)
        // Argument 0 ends up as requestedOrientation 0.
        assertEquals(0, activity.requestedOrientation)
    }

    @Test
    fun castSessionMovesPlayback() {
        runBlocking { host.create() }
        // The cast context is set up asynchronously after create, so the test waits for it.
        idleUntil("cast context") { plugin.castContext != null }
        // The picker is a MediaRouteChooserDialog shown on the activity.
        host.showCastPicker()
        assertTrue(ShadowDialog.getLatestDialog() is MediaRouteChooserDialog)
        // A test device named "Living room"; its name comes back in the CONNECTED event.
        val device = CastDevice("d1", "127.0.0.1", "Living room", null, null, 8009, null, 0, 0, null, null, 0, null, null, null, false, null, null, null, null)
        // Starting a session switches activePlayer to the cast player at once, and stopCasting
        // switches it back.
        plugin.castContext!!.sessionManager.startSession(device)
        assertTrue(plugin.activePlayer === plugin.castPlayer)
        host.stopCasting()
        assertTrue(plugin.activePlayer === plugin.nativePlayer)
        shadowOf(Looper.getMainLooper()).idle()
        val states = events.filter { it.kind == NativePlayerEventType.CAST_STATE }.map { it.castState }
        // The full cycle: NOT_CONNECTED on create, then CONNECTING, CONNECTED, DISCONNECTING and
        // NOT_CONNECTED again after the main looper runs.
        assertEquals(
            listOf(NativeCastState.NOT_CONNECTED, NativeCastState.CONNECTING, NativeCastState.CONNECTED,
                NativeCastState.DISCONNECTING, NativeCastState.NOT_CONNECTED), states
        )
        assertEquals("Living room", events.first { it.castState == NativeCastState.CONNECTED }.castDeviceName)
    }

    /**
     * Registers a handler that answers every request on path with the fixed body and an exact
     * length.
     */
    private fun serve(path: String, body: ByteArray) = server.createContext(path) { ex ->
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    @Test
    fun dashManifestReachesReady() {
        // A static manifest lasting 2 s (PT2S gives 2000 ms), with one audio representation whose
        // id is r1.
        serve("/d/a.mpd", """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static"
            mediaPresentationDuration="PT2S" minBufferTime="PT1S"><Period><AdaptationSet mimeType="audio/mp4"
            codecs="mp4a.40.2"><Representation id="r1" bandwidth="64000"><BaseURL>a.m4a</BaseURL></Representation>
            </AdaptationSet></Period></MPD>""".toByteArray())
        runBlocking { host.create() }
        runBlocking { host.open(args(OpenMediaRequest(url("/d/a.mpd")))) }
        idleUntil("ready") { events.any { it.kind == NativePlayerEventType.DURATION } }
        assertEquals(2000L, events.first { it.kind == NativePlayerEventType.DURATION }.intValue)
        // BUFFERING false shows that preparation finished before READY.
        assertTrue(events.any { it.kind == NativePlayerEventType.BUFFERING && it.boolValue == false })
        // the manifest's representation is the player's track (Robolectric has no AAC decoder to play it)
        assertEquals("r1", plugin.nativePlayer!!.currentTracks.groups.single().getTrackFormat(0).id)
    }

    @Test
    fun hlsPlaylistPlaysItsSegments() {
        // Two 1-second WAV segments, the second in a subdirectory, resolved against the playlist
        // URL. Together they give 2000 ms, and the test expects two periods in the timeline.
        serve("/h/a.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1.0,\ns0.wav\n#EXTINF:1.0,\nseg/s1.wav\n#EXT-X-ENDLIST\n".toByteArray())
        serve("/h/s0.wav", wav(8000, 1.0))
        serve("/h/seg/s1.wav", wav(8000, 1.0))
        runBlocking { host.create() }
        runBlocking { host.open(args(OpenMediaRequest(url("/h/a.m3u8")))) }
        host.play()
        idleUntil("completed") { events.any { it.kind == NativePlayerEventType.COMPLETED } }
        assertEquals(2000L, events.first { it.kind == NativePlayerEventType.DURATION }.intValue)
        assertEquals(2, plugin.nativePlayer!!.currentTimeline.periodCount)
    }

    @Test
    fun precacheFillsTheNamedFolder() {
        val dir = activity.cacheDir.resolve("named").absolutePath
        // Precaches into an explicit folder; isCached finds the entry only when given the same
        // folder.
        runBlocking { host.precache(args(PrecacheRequest(url("/a.wav"), "k2", dir, null, null, 500_000, 1_000_000))) }
        assertEquals(true, runBlocking { host.isCached(args(CacheEntryRequest(url("/a.wav"), "k2", dir))) })
    }

    @Test
    fun castSessionLoadsTheCastUrl() {
        runBlocking { host.create() }
        idleUntil("cast context") { plugin.castContext != null }
        // The second URL is used for casting: once a session starts, the cast player loads it in
        // place of the local one.
        runBlocking { host.open(args(OpenMediaRequest(url("/a.wav"), url("/cast.mp4")))) }
        val device = CastDevice("d1", "127.0.0.1", "Living room", null, null, 8009, null, 0, 0, null, null, 0, null, null, null, false, null, null, null, null)
        plugin.castContext!!.sessionManager.startSession(device)
        assertEquals(url("/cast.mp4"), plugin.castPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Ends the session so the cast player is not left active.
        host.stopCasting()
    }

    companion object {
        /** A mono 16-bit PCM WAV of the given length (a quiet tone). */
        fun wav(rate: Int, seconds: Double): ByteArray {
            // rate × seconds samples, e.g. 8000 × 2.0 = 16000.
            val samples = (rate * seconds).toInt()
            // 44 header bytes plus 2 bytes per sample, little-endian as the WAV format requires.
            val b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            // The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the
            // data.
            b.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
            // A 16-byte fmt chunk: format 1 (PCM), 1 channel, the sample rate, byte rate = rate ×
            // 2, then block align 2 and 16 bits per sample.
            b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
                .putShort(2).putShort(16)
            b.put("data".toByteArray()).putInt(samples * 2)
            // A sine advancing 0.3 radians per sample with amplitude 3000; at 8000 Hz that is
            // about 382 Hz.
            for (i in 0 until samples) b.putShort((Math.sin(i * 0.3) * 3000).toInt().toShort())
            return b.array()
        }
    }
}
