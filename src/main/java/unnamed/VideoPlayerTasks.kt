/*
 * Holds the small units of work the player plugin hands to the main thread, to executors and to
 * Media3 and Cast callbacks. The block factories return suspend lambdas that compare the plugin's
 * engineGeneration, and for opens also disposeCount, so work from a detached engine or a
 * superseded request is dropped. ExecutorResumeTask and CancelAction connect executor work and
 * cancellation to waiting coroutines. NativePlayerListener and PositionTicker report only the
 * player that is activePlayer, while CastReadyCallback and CastStateListener create the Cast
 * player and move position and play state between it and the native player as the session changes.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.Window
import androidx.media3.cast.CastPlayer
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.ralnelia.xue_hua_navite_video_player.NativeCastState
import com.ralnelia.xue_hua_navite_video_player.NativePlayerEventType
import com.ralnelia.xue_hua_navite_video_player.OpenMediaRequest
import com.ralnelia.xue_hua_navite_video_player.PlayerEventData
import androidx.media3.cast.DefaultCastOptionsProvider
import java.util.concurrent.Executor
import java.util.concurrent.Future
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The context a new player is built with: the activity, else the application. */
fun ResolveContextBlock(generation: Int, plugin: TorsaVanVideoPlayerPlugin): suspend CoroutineScope.() -> Any? = {
    val ctx: Context? = plugin.activity ?: plugin.flutterPluginBinding?.applicationContext
    if (ctx == null || generation != plugin.engineGeneration.get()) {
        // A missing context and a changed engineGeneration are both reported as CANCELLED, rather
        // than a player being built for a different engine generation.
        Errors.fail("CANCELLED", "Engine detached before player creation completed")
    }
    ctx
}

/** Builds the player on the main thread (SuspendStateTask.createPlayer). */
fun CreatePlayerBlock(
    plugin: TorsaVanVideoPlayerPlugin,
    generation: Int,
    context: Context,
    dataSourceFactory: DataSource.Factory?
): suspend CoroutineScope.() -> Any? = {
    SuspendStateTask(6, null, generation, null, null).createPlayer(context, plugin, dataSourceFactory)
}

/** Loads the request on the main thread unless a later open, a dispose or a detach superseded it. */
fun OpenMediaTask(
    plugin: TorsaVanVideoPlayerPlugin,
    requestId: Int,
    generation: Int,
    request: OpenMediaRequest,
    url: String,
    headers: Map<String, String>?,
    dataSourceFactory: DataSource.Factory?
): suspend CoroutineScope.() -> Any? = open@{
    // Any change of disposeCount since requestId was taken, or of the engine generation, returns
    // Unit without touching either player.
    if (requestId != plugin.disposeCount.get() || generation != plugin.engineGeneration.get()) return@open Unit
    val native = plugin.nativePlayer ?: Preconditions.raiseError("NO_PLAYER", "Player not initialized")
    plugin.mediaUrl = url
    plugin.castUrl = request.castUrl
    plugin.mediaHeaders = headers
    // -1 is a value no real duration or buffered position takes, so the new media's first reports
    // differ from it.
    plugin.lastDurationMs = -1
    plugin.lastBufferedMs = -1
    // the request's cache key names the cached data, so precached data is reused
    val item = TorsaVanVideoPlayerPlugin.buildMediaItem(plugin, url).buildUpon()
        .setCustomCacheKey(request.cacheKey?.takeIf { it.isNotBlank() }).build()
    // A blank cacheKey became null above, so the cache keys that item by its URI. With a factory,
    // the source comes from it; without one, the player's own media source factory is used.
    if (dataSourceFactory != null) native.setMediaSource(DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(item))
    else native.setMediaItem(item)
    // prepare only starts loading; whether playback starts still follows playWhenReady.
    native.prepare()
    val cast = plugin.castPlayer
    // While casting, the Cast player also gets the media, preferring castUrl. The native player
    // stays prepared so it can take over when the session ends.
    if (cast != null && plugin.activePlayer === cast) {
        cast.setMediaItem(TorsaVanVideoPlayerPlugin.buildMediaItem(plugin, request.castUrl ?: url))
        cast.prepare()
    }
    Unit
}

/** Reads the main-thread state: 0 the context, 1 what a snapshot is taken from. */
fun MainQueryBlock(kind: Int, plugin: TorsaVanVideoPlayerPlugin): suspend CoroutineScope.() -> Any? = {
    if (kind == 0) {
        // Prefers the activity; null when neither the activity nor the binding is available.
        plugin.activity ?: plugin.flutterPluginBinding?.applicationContext
    } else {
        val player = plugin.activePlayer ?: plugin.nativePlayer
        SnapshotTarget(
            plugin.playerView?.videoSurfaceView,
            plugin.mediaUrl,
            plugin.mediaHeaders,
            null,
            (player?.currentPosition ?: 0L) * 1000L
        )
    }
}

/** What a snapshot is taken from: the view's surface, else a frame of the loaded URL at timeUs. */
class SnapshotTarget(
    @JvmField val view: View?,
    @JvmField val mediaUrl: String?,
    @JvmField val headers: Map<String, String>?,
    @JvmField val cacheKey: String?,
    @JvmField val timeUs: Long
)

/** Copies a SurfaceView's pixels; null when the copy fails or the engine was detached meanwhile. */
fun SurfaceCaptureBlock(view: SurfaceView, generation: Int, plugin: TorsaVanVideoPlayerPlugin): suspend CoroutineScope.() -> Any? = capture@{
    /**
     * The check returns before allocating anything, since a bitmap cannot have zero width or
     * height.
     */
    if (view.width <= 0 || view.height <= 0 || !view.holder.surface.isValid) return@capture null
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    /**
     * Suspends until the copy listener resumes with the result, which is delivered on the main
     * looper.
     */
    val ok = suspendCancellableCoroutine<Boolean> { cont ->
        PixelCopy.request(view, bitmap, PixelCopyListener(cont, bitmap), Handler(Looper.getMainLooper()))
    }
    /**
     * The bitmap is recycled on failure or after a detach; otherwise the caller owns it.
     */
    if (ok && generation == plugin.engineGeneration.get()) bitmap else { bitmap.recycle(); null }
}

/**
 * view.bitmap is null while the TextureView has no surface texture.
 */
fun TextureCaptureBlock(view: TextureView): suspend CoroutineScope.() -> Any? = { view.bitmap }

/** () -> Any? work run on the executor: kind 9 the data source factory, else a bitmap's PNG bytes. */
class WorkerTask private constructor(private val kind: Int, private val source: Any?, private val bitmap: Any?) : () -> Any? {
    constructor(kind: Int, context: Context) : this(kind, context, null)
    constructor(plugin: TorsaVanVideoPlayerPlugin, bitmap: Bitmap) : this(0, plugin, bitmap)

    /**
     * kind 9 builds the default-cache factory with no headers. The (plugin, bitmap) constructor
     * always passes kind 0, so it takes the PNG branch.
     */
    override fun invoke(): Any? = if (kind == 9) {
        DataSourceBuilder.build(source as Context, null, null)
    } else {
        TorsaVanVideoPlayerPlugin.bitmapToPng(TorsaVanVideoPlayerPlugin.copyHardwareBitmap(bitmap as Bitmap))
    }
}

/** Runs the task and resumes the waiting coroutine with its value or error. */
class ExecutorResumeTask(val kind: Int, val task: () -> Any?, val cont: CancellableContinuation<Any?>) : Runnable {
    override fun run() {
        try {
            val value = task()
            // A waiter that was already cancelled gets nothing; a thrown error is rethrown where
            // the coroutine awaits.
            if (cont.isActive) cont.resume(value)
        } catch (t: Throwable) {
            if (cont.isActive) cont.resumeWithException(t)
        }
    }
}

/** On cancellation: 1 cancels the future, 0 cancels the precache of the key. */
class CancelAction(val kind: Int, val target: Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // kind 1 interrupts the running future. Any other kind removes and flags the precache, so
        // a new precache of the key can start before the old one ends, and the old task's
        // two-argument remove then leaves the new entry alone.
        if (kind == 1) (target as Future<*>).cancel(true)
        else CacheScope.activeTasks.remove(target as String)?.cancelled = true
    }
}

/** Saves the window's brightness once, then sets the new value. */
class BrightnessApplier(val window: Window, val plugin: TorsaVanVideoPlayerPlugin, val value: Float) : Runnable {
    override fun run() {
        val params = window.attributes
        // Only the first original value is kept, so repeated changes keep the value from before
        // the first change saved until savedBrightness is reset.
        if (plugin.savedBrightness == null) plugin.savedBrightness = params.screenBrightness
        params.screenBrightness = value
        // The change takes effect only when the parameters are assigned back to the window.
        window.attributes = params
    }
}

/** Main-thread work: 18 restores the brightness, 19 ends the Cast session, 23-25 deliver a media-saver result. */
class MainThreadTask(val kind: Int, val target: Any?, val value: Any? = null) : Runnable {
    override fun run() {
        when (kind) {
            18 -> (target as TorsaVanVideoPlayerPlugin).restoreBrightness()
            19 -> try {
                (target as CastContext).sessionManager.endCurrentSession(true)
            } catch (_: Throwable) {
            }
            23 -> (target as ResultCallback).deliver(value, CallbackResult.SUCCESS)
            24 -> (target as ResultCallback).deliver(value, CallbackResult.PERMISSION_DENIED)
            else -> (target as ResultCallback).deliver(value, CallbackResult.INVALID_ARGUMENT)
        }
    }
}

/** Which player a NativePlayerListener reports: 0 the native one, 1 the Cast one. */
class PlayerStateCallback(val kind: Int, val plugin: TorsaVanVideoPlayerPlugin) {
    fun player(): Player? = if (kind == 0) plugin.nativePlayer else plugin.castPlayer
}

/** Sends the state of its player while that player is the active one. */
class NativePlayerListener(val callback: PlayerStateCallback, val plugin: TorsaVanVideoPlayerPlugin) : Player.Listener {
    /**
     * The identity check drops events from whichever player is not active, such as the native one
     * while casting.
     */
    private fun active(): Player? = callback.player()?.takeIf { it === plugin.activePlayer }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        active() ?: return
        plugin.emitEvent(PlayerEventData(kind = NativePlayerEventType.PLAYING, boolValue = isPlaying))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val player = active() ?: return
        // This is sent on every state change, so leaving BUFFERING reports false.
        TorsaVanVideoPlayerPlugin.sendBuffering(plugin, playbackState == Player.STATE_BUFFERING)
        if (playbackState == Player.STATE_READY) {
            TorsaVanVideoPlayerPlugin.sendDuration(plugin, player)
            TorsaVanVideoPlayerPlugin.sendBuffered(plugin, player)
        }
        if (playbackState == Player.STATE_ENDED) {
            plugin.emitEvent(PlayerEventData(kind = NativePlayerEventType.COMPLETED))
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        active() ?: return
        plugin.emitEvent(
            PlayerEventData(kind = NativePlayerEventType.ERROR, message = error.message ?: error.errorCodeName)
        )
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        active() ?: return
        // Zero sizes mean the video size is not known yet, so nothing is sent.
        if (videoSize.width == 0 || videoSize.height == 0) return
        plugin.emitEvent(
            PlayerEventData(
                kind = NativePlayerEventType.VIDEO_SIZE,
                width = videoSize.width.toDouble(),
                height = videoSize.height.toDouble(),
                rotationDegrees = videoSize.unappliedRotationDegrees.toLong()
            )
        )
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // Called after every batch of events, so the buffered position is refreshed often; it
        // returns early when the player is inactive.
        TorsaVanVideoPlayerPlugin.sendBuffered(plugin, active() ?: return)
    }
}

/** Reports the active player's position every 500 ms while it plays. */
class PositionTicker(val kind: Int, val plugin: TorsaVanVideoPlayerPlugin) : Player.Listener, Runnable {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The pending tick is removed first, so repeated true callbacks still leave only one
        // repeating chain.
        plugin.mainHandlerLazy.removeCallbacks(this)
        if (isPlaying) plugin.mainHandlerLazy.post(this)
    }

    override fun run() {
        // This reads activePlayer rather than the player it listens to, so a ticker on either
        // player reports whichever one is active.
        val player = plugin.activePlayer ?: return
        plugin.sendPosition(player.currentPosition)
        // The ticker reposts itself only while playing, so it stops when playback stops even if no
        // callback arrives.
        if (player.isPlaying) plugin.mainHandlerLazy.postDelayed(this, 500)
    }
}

/** CastContext.getSharedInstance: the Cast context, built on the executor. */
object CastLoader {
    @JvmStatic
    fun sharedInstance(context: Context, executor: Executor): Task<CastContext> {
        val app = context.applicationContext
        // Tasks.call runs the construction on the executor. Anything it throws fails the Task,
        // which CastFailureCallback reports as UNAVAILABLE.
        return Tasks.call(executor) {
            CastContextFactory(app, CastOptions(), DefaultCastOptionsProvider(), SessionConfig(), CastCallbacks()).call()
                as CastContext
        }
    }
}

/** The Cast context is ready: the Cast player is made and the session followed. */
class CastReadyCallback(val generation: Int, val plugin: TorsaVanVideoPlayerPlugin) : OnSuccessListener<CastContext> {
    override fun onSuccess(ctx: CastContext) {
        // A stale generation or a disposed native player drops the context without keeping it.
        if (generation != plugin.engineGeneration.get() || plugin.nativePlayer == null) return
        plugin.castContext = ctx
        val cast = CastPlayer(ctx)
        cast.addListener(plugin.castPlayerListener)
        plugin.castPlayer = cast
        ctx.sessionManager.addSessionManagerListener(plugin.castStateListener, CastSession::class.java)
        val session = ctx.sessionManager.currentCastSession
        // A session that connected before the listener was added gets no start callback, so the
        // switch happens here.
        if (session != null && session.isConnected) plugin.castStateListener.switchTo(true, session)
        else plugin.sendCastState(NativeCastState.NOT_CONNECTED, null)
    }
}

class CastFailureCallback(val generation: Int, val kind: Int, val plugin: TorsaVanVideoPlayerPlugin) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Failures from an earlier engine generation are ignored.
        if (generation == plugin.engineGeneration.get()) plugin.sendCastState(NativeCastState.UNAVAILABLE, null)
    }
}

/** Follows the Cast session: sends its state and moves playback between the native and the Cast player. */
class CastStateListener(val kind: Int, val plugin: TorsaVanVideoPlayerPlugin) : SessionManagerListener<CastSession> {
    fun switchTo(casting: Boolean, session: CastSession?) {
        val native = plugin.nativePlayer
        val cast = plugin.castPlayer
        val from = plugin.activePlayer
        val to: Player? = if (casting) cast else native
        // No switch happens when the target is missing or already active, but the cast state below
        // is still sent.
        if (to != null && to !== from) {
            // The new player inherits position and playWhenReady; without a previous player, it
            // starts at 0, paused.
            val position = from?.currentPosition ?: 0L
            val playing = from?.playWhenReady ?: false
            // The old player is paused so that both do not play at once.
            from?.pause()
            plugin.activePlayer = to
            val url = plugin.mediaUrl
            // The Cast player gets the item at the carried position; going back to the native
            // player only seeks, because it kept its item. With no mediaUrl, casting also only
            // seeks.
            if (casting && url != null) {
                to.setMediaItem(TorsaVanVideoPlayerPlugin.buildMediaItem(plugin, plugin.castUrl ?: url), position)
                to.prepare()
            } else {
                to.seekTo(position)
            }
            // The play state is restored after the item is set, so prepared media resumes as
            // before.
            to.playWhenReady = playing
        }
        // The device name is null when the session or device is missing.
        if (casting) plugin.sendCastState(NativeCastState.CONNECTED, session?.castDevice?.friendlyName)
        else plugin.sendCastState(NativeCastState.NOT_CONNECTED, null)
    }

    override fun onSessionStarting(session: CastSession) = plugin.sendCastState(NativeCastState.CONNECTING, null)
    override fun onSessionStarted(session: CastSession, sessionId: String) = switchTo(true, session)
    override fun onSessionStartFailed(session: CastSession, error: Int) = switchTo(false, null)
    override fun onSessionEnding(session: CastSession) = plugin.sendCastState(NativeCastState.DISCONNECTING, null)
    override fun onSessionEnded(session: CastSession, error: Int) = switchTo(false, null)
    override fun onSessionResuming(session: CastSession, sessionId: String) = plugin.sendCastState(NativeCastState.CONNECTING, null)
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = switchTo(true, session)
    override fun onSessionResumeFailed(session: CastSession, error: Int) = switchTo(false, null)
    /**
     * A suspended session is treated like an ended one, moving playback back to the native player.
     */
    override fun onSessionSuspended(session: CastSession, reason: Int) = switchTo(false, null)
}

/** Shows the route dialog on the main thread. */
class CastPickerTask(
    val plugin: TorsaVanVideoPlayerPlugin,
    val activity: android.app.Activity,
    val selector: androidx.mediarouter.media.MediaRouteSelector,
    val kind: Int
) : Runnable {
    override fun run() {
        // The code that posts this task decides the thread; run only asks the plugin to show the
        // picker.
        plugin.showCastPicker()
    }
}
