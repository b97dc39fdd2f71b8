package unnamed

import android.os.Looper
import com.ralnelia.nice.MainActivity
import com.ralnelia.xue_hua_navite_video_player.FlutterError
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
    private val events = CopyOnWriteArrayList<PlayerEventData>()
    private val fullscreen = CopyOnWriteArrayList<Boolean>()

    /** Dart's side of the Flutter API: decodes what the host sends. */
    private val bridge = object : PlayerFlutterApiBridge {
        override suspend fun onPlayerEvent(data: ByteArray) {
            events += PigeonMessageCodec.codec.decodeMessage(ByteBuffer.wrap(data)) as PlayerEventData
        }

        override suspend fun onWindowFullscreen(fullscreen: Boolean) {
            this@VideoPlayerTest.fullscreen += fullscreen
        }
    }

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val wav = wav(8000, 2.0)
        server.createContext("/a.wav") { ex ->
            ex.sendResponseHeaders(200, wav.size.toLong())
            ex.responseBody.use { it.write(wav) }
        }
        server.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        engine = activity.flutterEngine!!
        host = PlayerHostApiRegistrar.pigeonResolveInstance(engine.engineId, Long.MIN_VALUE)!!
        PlayerFlutterApiRegistrar().registerInstance(bridge, engine.engineId, engine.engineId)
    }

    @After
    fun tearDown() {
        PlayerFlutterApiRegistrar().unregisterInstance(bridge)
        engine.destroy()
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun args(vararg a: Any?) = PigeonMessageCodec.encodeOrNull(listOf(*a))!!

    private val plugin get() = engine.plugins.get(TorsaVanVideoPlayerPlugin::class.java) as TorsaVanVideoPlayerPlugin

    /** Runs the main looper until the condition holds (the player works on its own thread). */
    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what; events: $events")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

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
        assertNotNull(engine.platformViewsController.createView(activity, "plugins.torsavan/navite_video_player", 1, null))
        engine.plugins.remove(TorsaVanVideoPlayerPlugin::class.java)
        assertNull(PlayerHostApiRegistrar.pigeonResolveInstance(engine.engineId, Long.MIN_VALUE))
        assertTrue(plugin.executor.isShutdown)
        assertEquals("unregistered-instance", errorCode { host.play() })
    }

    @Test
    fun createOpenAndControl() {
        assertEquals("NO_PLAYER", errorCode { host.play() })
        assertEquals(0L, runBlocking { host.create() })
        val player = plugin.nativePlayer!!
        assertEquals("INVALID_ARG", errorCode { runBlocking { host.open(args(OpenMediaRequest(""))) } })
        runBlocking { host.open(args(OpenMediaRequest(url("/a.wav")))) }
        assertEquals(url("/a.wav"), player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // the WAV is fetched and parsed (Robolectric has no audio decoder, so the player stays buffering)
        idleUntil("media loaded") { player.duration == 2000L }
        assertTrue(events.any { it.kind == NativePlayerEventType.BUFFERING && it.boolValue == true })

        host.play()
        assertTrue(player.playWhenReady)
        host.pause()
        assertTrue(!player.playWhenReady)
        host.seek(1500)
        assertEquals(1500L, player.currentPosition)
        host.setVolume(1.5)
        assertEquals(1f, player.volume)
        host.setSpeed(2.0)
        assertEquals(2f, player.playbackParameters.speed)
        host.setAspectRatioMode(2)
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL, plugin.resizeMode)
        host.dispose()
        assertNull(plugin.nativePlayer)
    }

    companion object {
        /** A mono 16-bit PCM WAV of the given length (a quiet tone). */
        fun wav(rate: Int, seconds: Double): ByteArray {
            val samples = (rate * seconds).toInt()
            val b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            b.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
            b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
                .putShort(2).putShort(16)
            b.put("data".toByteArray()).putInt(samples * 2)
            for (i in 0 until samples) b.putShort((Math.sin(i * 0.3) * 3000).toInt().toShort())
            return b.array()
        }
    }
}
