/*
 * Android side of the native video player's views and orientation API. PlayerViewFactory builds a
 * controller-less PlayerView for each Flutter platform view and records the newest one on the
 * plugin. OrientationHostApi.setUp binds one Pigeon channel per method to an OrientationHelper,
 * which needs its activity, context and channel set before its calls do anything. While listening,
 * the helper rounds sensor degrees to quarter turns, debounces them on the main looper and reports
 * them through OrientationChannel.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.OrientationEventListener
import android.view.View
import androidx.media3.ui.PlayerView
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import kotlinx.coroutines.CoroutineScope

/** The platform view factory of `plugins.torsavan/navite_video_player`: a PlayerView bound to the plugin's player. */
class PlayerViewFactory(val plugin: TorsaVanVideoPlayerPlugin) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    /**
     * Takes the plugin's resize mode and its active player, else the native one, and replaces
     * plugin.playerView with this view.
     */
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        val view = PlayerView(context)
        view.useController = false
        view.resizeMode = plugin.resizeMode
        view.player = plugin.activePlayer ?: plugin.nativePlayer
        plugin.playerView = view
        return object : PlatformView {
            override fun getView(): View = view

            override fun dispose() {
                view.player = null
                // The identity check means that disposing an older view leaves a newer view's
                // plugin reference in place.
                if (plugin.playerView === view) plugin.playerView = null
            }
        }
    }
}

object ThreadChecks {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called from the main thread." }
    }
}

/** Pigeon names of the orientation API's channels. */
private const val ORIENTATION_HOST = "dev.flutter.pigeon.xue_hua_navite_video_player.OrientationHostApi."
private const val ORIENTATION_FLUTTER = "dev.flutter.pigeon.xue_hua_navite_video_player.OrientationFlutterApi."

/** Tells Dart the device orientation in degrees (0, 90, 180, 270). */
class OrientationChannel(val messenger: BinaryMessenger) {
    fun onOrientationChanged(degrees: Long) {
        // A fresh channel is made per report; with no reply callback, Dart's answer is ignored.
        BasicMessageChannel(messenger, ORIENTATION_FLUTTER + "onOrientationChanged", StandardMessageCodec.INSTANCE)
            .send(listOf(degrees))
    }
}

/** The orientation host API: locks the activity's orientation and reports the device's. */
class OrientationHelper {
    var activity: Activity? = null
    var appContext: Context? = null
    var channel: OrientationChannel? = null
    var scope: CoroutineScope? = null
    var listening = false
    var orientationListener: OrientationEventListener? = null
    var pendingRunnable: Runnable? = null
    val handler = Handler(Looper.getMainLooper())
    /**
     * Last quarter seen, as a Long; it is null before the first reading and after stopListening,
     * so the first reading is never dropped as a repeat.
     */
    var pendingOrientation: Any? = null

    /** ActivityInfo.SCREEN_ORIENTATION_* for the activity; false without one. */
    fun setOrientation(orientation: Long): Boolean {
        val act = activity ?: return false
        act.requestedOrientation = orientation.toInt()
        return true
    }

    fun getOrientation(): Long = (activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).toLong()

    /** Reports changes of the device orientation, rounded to quarter turns, 300 ms after they settle. */
    fun startListening() {
        val ctx = appContext ?: return
        // Without appContext nothing starts; a second start while listening keeps the single
        // listener.
        if (listening) return
        listening = true
        orientationListener = object : OrientationEventListener(ctx) {
            override fun onOrientationChanged(deg: Int) {
                if (deg == ORIENTATION_UNKNOWN) return
                // Rounds to the nearest quarter: 44 gives 89/90 = 0, 46 gives 91/90 = 1 so 90, and
                // 350 gives 395/90 = 4, which wraps to 0.
                val quarter = ((deg + 45) / 90 % 4) * 90L
                if (quarter == pendingOrientation) return
                pendingOrientation = quarter
                // A new quarter cancels the pending report, so Dart only hears a quarter that held
                // for 300 ms.
                pendingRunnable?.let { handler.removeCallbacks(it) }
                val r = Runnable { channel?.onOrientationChanged(quarter) }
                pendingRunnable = r
                handler.postDelayed(r, 300)
            }
        }.also { it.enable() }
    }

    fun stopListening() {
        listening = false
        orientationListener?.disable()
        orientationListener = null
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = null
        pendingOrientation = null
    }
}

/** Sets up the orientation host API's channels (null removes the handlers). */
object OrientationHostApi {
    @JvmStatic
    fun setUp(messenger: BinaryMessenger, api: OrientationHelper?) {
        fun channel(name: String, call: (List<Any?>) -> Any?) {
            val ch = BasicMessageChannel(messenger, ORIENTATION_HOST + name, StandardMessageCodec.INSTANCE)
            if (api == null) {
                ch.setMessageHandler(null)
                return
            }
            ch.setMessageHandler { message, reply ->
                val args = message as? List<Any?> ?: emptyList()
                reply.reply(
                    try {
                        listOf(call(args))
                    } catch (e: Throwable) {
                        // Errors reply as the class simple name, toString and null details;
                        // success wraps the result alone.
                        listOf(e.javaClass.simpleName, e.toString(), null)
                    }
                )
            }
        }
        // The !! cannot fail, because handlers are set only when api is non-null.
        channel("setOrientation") { api!!.setOrientation((it[0] as Number).toLong()) }
        channel("getOrientation") { api!!.getOrientation() }
        channel("startListening") { api!!.startListening(); null }
        channel("stopListening") { api!!.stopListening(); null }
    }
}
