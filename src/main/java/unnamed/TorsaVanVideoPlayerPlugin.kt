/*
 * Bridges a Flutter video player API to Android playback: calls arriving through PlayerHostApi
 * drive an ExoPlayer or a CastPlayer, whichever activePlayer points at, while events flow back as
 * PlayerEventData queued on an unlimited channel and drained by a coroutine in mediaScope. Engine
 * attach builds the executor, scope, channel, orientation wiring and platform view factory, and
 * engine detach tears them down and advances engineGeneration and disposeCount. Create, open and
 * takeSnapshot read those counters before they suspend. Blocking work such as cache queries,
 * duration probes, cover extraction and frame encoding runs on a cached thread pool through
 * runOnExecutor, while view and window changes run on the main thread. Window brightness is
 * overridden per call, and the first original value is held in savedBrightness until it is
 * restored.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.SurfaceView
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.cast.CastPlayer
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.app.MediaRouteControllerDialog
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.ralnelia.xue_hua_navite_video_player.CoverFrameData
import com.ralnelia.nice.R
import com.ralnelia.xue_hua_navite_video_player.CacheConfigRequest
import com.ralnelia.xue_hua_navite_video_player.CacheEntryRequest
import com.ralnelia.xue_hua_navite_video_player.CoverExtractRequest
import com.ralnelia.xue_hua_navite_video_player.DurationProbeRequest
import com.ralnelia.xue_hua_navite_video_player.NativeAspectRatioMode
import com.ralnelia.xue_hua_navite_video_player.NativeCastState
import com.ralnelia.xue_hua_navite_video_player.NativePlayerEventType
import com.ralnelia.xue_hua_navite_video_player.OpenMediaRequest
import com.ralnelia.xue_hua_navite_video_player.PlayerEventData
import com.ralnelia.xue_hua_navite_video_player.PlayerFlutterApiRegistrar
import com.ralnelia.xue_hua_navite_video_player.PlayerHostApi
import com.ralnelia.xue_hua_navite_video_player.PlayerHostApiRegistrar
import com.ralnelia.xue_hua_navite_video_player.PrecacheRequest
import com.ralnelia.xue_hua_navite_video_player.SnapshotData
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class TorsaVanVideoPlayerPlugin : FlutterPlugin, PlayerHostApi, ActivityAware, LifecycleEventObserver {

    /**
     * Main-thread scope with a SupervisorJob, rebuilt on every engine attach; it hosts the event
     * drain and fullscreen notifications and is cancelled by cancelEventJobs.
     */
    var mediaScope: CoroutineScope? = null
    /**
     * Queue between emitEvent and Flutter; null while no engine is attached, and events sent then
     * are lost.
     */
    var eventChannel: Channel<PlayerEventData>? = null
    /**
     * Coroutine draining eventChannel; cancelEventJobs cancels it before the channel is closed.
     */
    var eventJob: Job? = null

    // Video Output
    var playerView: PlayerView? = null
    /**
     * Last mode chosen by setAspectRatioMode, defaulting to fit; it is stored here so the choice
     * outlives playerView.
     */
    var resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

    // Context & Lifecycle
    var activity: Activity? = null
    /**
     * Set only when the attached activity is a LifecycleOwner; the plugin observes it to react to
     * ON_STOP and removes itself on activity detach.
     */
    var activityLifecycleHost: LifecycleOwner? = null
    /**
     * Window brightness before the first setBrightness call; null means no override is in force.
     * Only the first value is kept, so a restore returns to the level from before any change,
     * however many times brightness was set.
     */
    var savedBrightness: Float? = null
    /**
     * Tracks whether brightnessRestoreTask may be pending on the main handler, so
     * cancelBrightnessRestore only removes callbacks when one could exist.
     */
    var removeScheduled: Boolean = false

    // Player Instances
    var nativePlayer: ExoPlayer? = null
    /**
     * When activePlayer refers to this player, playback counts as casting and onStop leaves it
     * running.
     */
    var castPlayer: CastPlayer? = null

    /**
     * showCastPicker and stopCasting do nothing while this is null.
     */
    var castContext: CastContext? = null
    /**
     * Target of all playback controls; requirePlayer falls back to nativePlayer when this is null.
     */
    var activePlayer: Player? = null
    /**
     * mediaUrl, mediaName, mediaCover and mediaHeaders describe the loaded item and are cleared
     * together by releasePlayer.
     */
    var mediaUrl: String? = null
    var castUrl: String? = null
    var mediaName: String? = null
    var mediaCover: String? = null
    var mediaHeaders: Map<String, String>? = null

    // State
    var flutterPluginBinding: FlutterPluginBinding? = null
    /**
     * Handler bound to the main looper, used to post window, brightness and cast work from other
     * threads.
     */
    val mainHandlerLazy: Handler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(
            Looper.getMainLooper()
        )
    }
    /**
     * Pool for blocking work; engine detach shuts it down, and onAttachedToEngine, runOnExecutor
     * and getDuration each make a new one when they find it shut down.
     */
    var executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Advanced on every engine detach; create, open and takeSnapshot read it before suspending and
     * hand it to the blocks that finish their work.
     */
    val engineGeneration = AtomicInteger(0)
    /**
     * Advanced by dispose, engine detach and every open; open uses the new value as its request
     * id.
     */
    val disposeCount = AtomicInteger(0)

    val orientationHelper = OrientationHelper()

    /**
     * Last duration and buffered position sent to Flutter; -1 means nothing has been sent, and
     * since sent values are never -1 the next real value is always emitted.
     */
    var lastDurationMs: Long = -1
    var lastBufferedMs: Long = -1

    /**
     * Runnable that may sit on mainHandlerLazy; cancelBrightnessRestore removes it.
     */
    val brightnessRestoreTask = MainThreadTask(18, this)

    val castStateListener = CastStateListener(0, this)
    // Player Listeners
    val playerListener: PositionTicker = PositionTicker(26, this)

    /**
     * Both players use the same listener type, each wrapping its own PlayerStateCallback;
     * releasePlayer removes each one from its player before release.
     */
    val nativePlayerListener: NativePlayerListener =
        NativePlayerListener(
            PlayerStateCallback(0, this), this
        )

    val castPlayerListener: NativePlayerListener =
        NativePlayerListener(
            PlayerStateCallback(1, this), this
        )

    // =================================================================================
    // Player Lifecycle & Control
    // =================================================================================

    override suspend fun create(): Long {
        // The generation is read before any suspension. The steps then run main thread, executor,
        // main thread: resolve a Context, build the DataSource.Factory off the main thread, and
        // create the player with both.
        val generation = engineGeneration.get()
        val context = withContext(Dispatchers.Main.immediate, ResolveContextBlock(generation, this)) as Context
        val dataSourceFactory = runOnExecutor(WorkerTask(9, context)) as DataSource.Factory?
        return withContext(
            Dispatchers.Main.immediate,
            CreatePlayerBlock(this, generation, context, dataSourceFactory)
        ) as Long
    }

    /**
     * Advancing disposeCount leaves it matching no request id handed out by an earlier open;
     * brightness is put back before the players are released.
     */
    override fun dispose() {
        disposeCount.incrementAndGet()
        restoreBrightness()
        releasePlayer()
    }

    /**
     * The flag guard makes repeated calls harmless: only the first call after a schedule touches
     * the handler.
     */
    fun cancelBrightnessRestore() {
        if (!removeScheduled) return
        removeScheduled = false
        mainHandlerLazy.removeCallbacks(brightnessRestoreTask)
    }

    /**
     * Order matters: the view drops its player reference first, and listeners are removed before
     * each release so no callbacks reach the plugin during teardown.
     */
    fun releasePlayer() {
        // Resetting to -1 lets the next item's first duration and buffered values be sent even
        // when they equal the old ones.
        lastDurationMs = -1
        lastBufferedMs = -1
        cancelBrightnessRestore()

        playerView?.player = null

        // Removing the session listener is guarded by a main-thread check; any failure, including
        // that check, is swallowed so the rest of the release still runs.
        try {
            castContext?.let {
                ThreadChecks.checkMainThread()
                it.sessionManager?.removeSessionManagerListener(castStateListener, CastSession::class.java)
            }
        } catch (_: Throwable) {
        }

        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.removeListener(castPlayerListener)

        // Cast release errors are ignored so the native player below is still released.
        try {
            castPlayer?.release()
        } catch (_: Throwable) {
        }

        castPlayer = null
        castContext = null

        nativePlayer?.removeListener(nativePlayerListener)
        nativePlayer?.removeListener(playerListener)
        nativePlayer?.release()

        nativePlayer = null
        activePlayer = null
        mediaUrl = null
        mediaName = null
        mediaCover = null
        mediaHeaders = null
    }

    /**
     * Cancels the drain job, then the scope, and closes the channel last; afterwards emitEvent
     * drops events until the next engine attach.
     */
    fun cancelEventJobs() {
        eventJob?.cancel()
        eventJob = null

        mediaScope?.cancel()
        mediaScope = null

        eventChannel?.close()
        eventChannel = null
    }

    /**
     * Prefers activePlayer, falls back to nativePlayer, and otherwise raises NO_PLAYER through
     * Preconditions.raiseError, so every playback control fails the same way when nothing is
     * loaded.
     */
    fun requirePlayer(): Player {
        return activePlayer ?: run {
            if (nativePlayer != null) return nativePlayer!!
            Preconditions.raiseError("NO_PLAYER", "Player not initialized")
        }
    }

    // =================================================================================
    // System UI Controls (Brightness)
    // =================================================================================

    fun restoreBrightness() {
        // savedBrightness is cleared before the activity is checked, so a restore with no activity
        // drops the saved value instead of keeping it for later.
        val prev = savedBrightness ?: return
        savedBrightness = null

        val act = activity ?: return
        val window = act.window ?: return
        // On the main thread the window attributes are written directly; from any other thread the
        // write is posted as a BrightnessSetter.
        val main = Looper.myLooper() == Looper.getMainLooper()
        if (main) {
            val params = window.attributes
            params.screenBrightness = prev
            window.attributes = params
        } else {
            mainHandlerLazy.post(BrightnessSetter(window, prev))
        }
    }

    // =================================================================================
    // Activity / Lifecycle Callbacks
    // =================================================================================

    fun attachActivity(attached: Activity) {
        // Runs on first attach and after config changes; the new activity replaces the old one
        // here and in the orientation helper.
        activity = attached
        orientationHelper.activity = attached

        // Register Lifecycle Observer
        activityLifecycleHost = attached as? LifecycleOwner
        activityLifecycleHost?.lifecycle?.addObserver(this)
    }

    /**
     * Pauses local playback when the host stops; cast playback is left running.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) onStop(source)
    }

    fun onStop(owner: LifecycleOwner) {
        // Both sides are checked because with no cast player and no active player the identity
        // test alone would be true for two nulls.
        val isCastingNow = (activePlayer === castPlayer) && (castPlayer != null)
        if (isCastingNow) return

        // A pending brightness restore is dropped when the host stops.
        cancelBrightnessRestore()

        val native = nativePlayer
        if (native != null) {
            // Only a playing player is paused; clearing playWhenReady keeps the position and
            // loaded media.
            if (native.isPlaying()) {
                native.setPlayWhenReady(false)
            }
        }
    }

    // =================================================================================
    // Setup / Destroy
    // =================================================================================

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        flutterPluginBinding = binding
        // An earlier detach may have shut the pool down, so a fresh one is made.
        if (executor.isShutdown || executor.isTerminated) executor = Executors.newCachedThreadPool()

        // Any scope, job and channel left from a previous attach are torn down before new ones are
        // built.
        cancelEventJobs()
        // SupervisorJob keeps one failed child from cancelling the event drain or other launches;
        // Main.immediate skips the dispatch hop when already on the main thread.
        val newScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        mediaScope = newScope

        // Events are queued on a channel and delivered to Flutter by a coroutine
        val api = PlayerFlutterApiRegistrar()
        val sendCoroutine = PlayerEventCoroutine(this, api, binding)
        eventJob?.cancel()
        eventChannel?.close()

        // With UNLIMITED capacity, trySend in emitEvent succeeds whenever the channel is open, so
        // fast bursts of events are buffered rather than rejected.
        val sink = Channel<PlayerEventData>(Channel.UNLIMITED).also { eventChannel = it }
        eventJob = newScope.launch(
            block = PlayerEventCoroutine(
                sink,
                sendCoroutine
            )
        )
        // From here on, host calls from Flutter are routed to this instance.
        PlayerHostApiRegistrar().register(this, binding)
        // Initialize Helpers
        val context = binding.applicationContext

        val messenger = binding.binaryMessenger

        // The orientation helper gets the application context, a channel over the same messenger
        // and a fresh scope, cancelling any scope it still held.
        orientationHelper.apply {
            appContext = context.applicationContext
            channel = OrientationChannel(messenger)
            scope?.cancel()
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        }
        OrientationHostApi.setUp(messenger, orientationHelper)

        // Platform view factory registration
        val factory = PlayerViewFactory(this@TorsaVanVideoPlayerPlugin)

        binding.platformViewRegistry.apply {
            // The Flutter side must request platform views with exactly this view type for
            // PlayerViewFactory to build them.
            val viewType = "plugins.torsavan/navite_video_player"
            registerViewFactory(viewType, factory)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Both counters move before teardown, so values captured earlier by create, open or
        // takeSnapshot no longer match the current ones.
        engineGeneration.incrementAndGet()
        disposeCount.incrementAndGet()

        // Detach orientation helper

        val messenger = binding.binaryMessenger

        // Orientation teardown undoes the setup in onAttachedToEngine: the listener and any
        // pending runnable stop, its host API is unregistered and its references are cleared.
        orientationHelper.apply {
            listening = false
            orientationListener?.disable(); orientationListener = null
            pendingRunnable?.let { handler.removeCallbacks(it) }
            pendingRunnable = null; pendingOrientation = null
            OrientationHostApi.setUp(messenger, null)
            scope?.cancel()
            scope = null
            channel = null; activity = null; appContext = null
        }

        PlayerHostApiRegistrar().unregister(this, binding)

        // Event delivery stops before the players are released, so anything emitted during release
        // is dropped instead of sent to a detached engine.
        cancelEventJobs()
        restoreBrightness()
        releasePlayer()

        flutterPluginBinding = null
        // shutdownNow interrupts running tasks; later calls to runOnExecutor create a new pool.
        executor.shutdownNow()
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        attachActivity(binding.activity)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        attachActivity(binding.activity)
    }

    /**
     * Brightness is restored while activity is still set, since restoreBrightness needs its
     * window.
     */
    override fun onDetachedFromActivity() {
        activityLifecycleHost?.lifecycle?.removeObserver(this)
        activityLifecycleHost = null
        restoreBrightness()
        orientationHelper.activity = null
        activity = null
    }

    /**
     * Unlike a full detach, brightness is not restored here, so savedBrightness survives the
     * configuration change.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activityLifecycleHost?.lifecycle?.removeObserver(this)
        activityLifecycleHost = null
        orientationHelper.activity = null
        activity = null
    }

    // =================================================================================
    // Event Sending
    // =================================================================================

    fun emitFullscreen(fullscreen: Boolean) {
        // Sent straight through the Flutter API in mediaScope instead of through eventChannel;
        // failures are swallowed by runCatching, and nothing is sent without an engine binding or
        // scope.
        val binding = flutterPluginBinding ?: return
        mediaScope?.launch {
            runCatching { PlayerFlutterApiRegistrar().getInstance(binding)?.onWindowFullscreen(fullscreen) }
        }
    }

    fun emitEvent(data: PlayerEventData) {
        // The trySend result is ignored; with no channel the event is simply lost.
        eventChannel?.trySend(data)
    }

    fun sendCastState(state: NativeCastState, deviceName: String?) {
        // Blank names become null, so Flutter receives either a usable name or none.
        val validDeviceName = deviceName?.let { name ->
            if (name.isNotBlank()) name else null
        }
        emitEvent(
            PlayerEventData(
                kind = NativePlayerEventType.CAST_STATE,
                castState = state,
                castDeviceName = validDeviceName
            )
        )
    }

    fun sendPosition(ms: Long) {
        emitEvent(
            PlayerEventData(
                kind = NativePlayerEventType.POSITION,
                intValue = ms
            )
        )
    }

    // =================================================================================
    // Video Output & Aspect Ratio
    // =================================================================================

    override fun setAspectRatioMode(mode: NativeAspectRatioMode) {
        // FILL uses RESIZE_MODE_ZOOM, which crops the video to cover the view, while STRETCH uses
        // RESIZE_MODE_FILL, which distorts it to the view's exact size.
        resizeMode = when (mode) {
            NativeAspectRatioMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            NativeAspectRatioMode.FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM // Fill
            NativeAspectRatioMode.STRETCH -> AspectRatioFrameLayout.RESIZE_MODE_FILL // Stretch
        }

        playerView?.resizeMode = resizeMode
    }

    override fun setVideoViewSize(width: Double, height: Double, pixelRatio: Double) {
        // Logical size times the pixel ratio gives the view's size in pixels.
        val view = playerView ?: return
        // Example: 360 by 640 at ratio 3.0 gives 1080 by 1920 pixels, with toInt truncating any
        // fraction; a view without layout params gets new ones.
        val params = view.layoutParams ?: android.view.ViewGroup.LayoutParams(0, 0)
        params.width = (width * pixelRatio).toInt()
        params.height = (height * pixelRatio).toInt()
        view.layoutParams = params
    }

    override fun setBrightness(level: Double) {
        val window = activity?.window ?: return
        // Example: 1.4 becomes 1.0 and -0.2 becomes 0.0.
        val value = (level.toFloat()).coerceIn(0.0f, 1.0f)

        val main = Looper.myLooper() == Looper.getMainLooper()
        if (main) {
            val params = window.attributes
            // Only the first override saves the original, so later calls still restore to the
            // level from before any change.
            if (savedBrightness == null) {
                savedBrightness = params.screenBrightness
            }
            params.screenBrightness = value
            window.attributes = params
        } else {
            // Off the main thread the whole step, including saving the original, is handed to
            // BrightnessApplier.
            mainHandlerLazy.post(BrightnessApplier(window, this, value))
        }
    }

    override fun getBrightness(): Double {
        val window = activity?.window ?: return 1.0
        val params = window.attributes
        val current = params.screenBrightness

        // A negative screenBrightness means the window follows the system level, so that setting
        // is read instead.
        if (current >= 0f) return (current).toDouble()

        var value = 1.0
        try {
            val cr = activity?.contentResolver
            if (cr != null) {
                val brightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS)
                // The system setting is on a 0 to 255 scale, so 128 becomes about 0.502; if the
                // read fails the value stays 1.0.
                value = (brightness / 255.0)
            }
        } catch (_: Exception) {
        }

        return value.coerceIn(0.0, 1.0)
    }

    override fun setWindowFullscreen(fullscreen: Boolean) {
        val window = activity?.window ?: return
        if (fullscreen) window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Flutter is notified after the flag change, whether or not the window's state actually
        // changed.
        emitFullscreen(fullscreen)
    }

    // =================================================================================
    // Playback Controls
    // =================================================================================

    override fun pause() {
        requirePlayer().pause()
    }

    override fun play() {
        val player = requirePlayer()
        val state = player.getPlaybackState()
        // At STATE_ENDED play alone does not restart playback, so the position is reset to the
        // start first.
        if (state == Player.STATE_ENDED) {
            player.seekTo(0)
        }
        player.play()
    }

    override fun seek(positionMs: Long) {
        val player = requirePlayer()
        player.seekTo(positionMs)
        // The requested position is reported at once, so Flutter sees the jump without waiting for
        // the next position tick.
        sendPosition(positionMs)
    }

    override fun setSpeed(speed: Double) {
        val player = requirePlayer()
        val s = speed.toFloat()
        // The native player always receives the value; the call on the resolved player, which may
        // be the cast player, is wrapped so an error there does not reach Flutter. When the
        // resolved player is the native one it is simply set twice.
        nativePlayer?.setPlaybackSpeed(s)
        try {
            player.setPlaybackSpeed(s)
        } catch (_: Throwable) {
        }
    }

    override fun setVolume(volume: Double) {
        val player = requirePlayer()
        // Example: 1.5 is clamped to 1.0 before reaching either player.
        val v = (volume.toFloat()).coerceIn(0.0f, 1.0f)
        nativePlayer?.setVolume(v)
        try {
            player.setVolume(v)
        } catch (_: Throwable) {
        }
    }

    // =================================================================================
    // Cache Management
    // =================================================================================

    /**
     * Runs a blocking task on the executor; cancelling the caller cancels the task.
     */
    suspend fun runOnExecutor(task: () -> Any?): Any? {
        // After an engine detach the pool is shut down, so a fresh one is made before submitting.
        if (executor.isShutdown || executor.isTerminated) {
            executor = Executors.newCachedThreadPool()
        }
        return suspendCancellableCoroutine<Any?> { cont ->
            val future = executor.submit(ExecutorResumeTask(10, task, cont))
            cont.invokeOnCancellation(CancelAction(1, future))
        }
    }

    override suspend fun clearCache(baseDir: String?) {
        // Without an engine there is no context, so nothing is cleared; clearCache and
        // getCacheSize share CacheSizeTask and differ only in its first argument.
        val ctx = flutterPluginBinding?.applicationContext ?: return
        runOnExecutor(CacheSizeTask(1, ctx, baseDir))
    }

    override suspend fun getCacheSize(baseDir: String?): Long {
        // Reports 0 when no engine is attached.
        val ctx = flutterPluginBinding?.applicationContext ?: return 0L
        return runOnExecutor(CacheSizeTask(0, ctx, baseDir)) as Long
    }

    override suspend fun configureCache(config: CacheConfigRequest) {
        val ctx = flutterPluginBinding?.applicationContext ?: return
        runOnExecutor(DispatchTask(7, ctx, config))
    }

    override suspend fun precache(request: PrecacheRequest) {
        val binding = flutterPluginBinding ?: return
        val context = binding.applicationContext ?: return
        val originalUrl = request.url
        // Blank URLs are ignored and the call returns at once.
        if (originalUrl.isBlank()) return

        // The cache key is the caller's key when non-blank, otherwise the URL; activeTasks and
        // cancelPrecache use this same key.
        val stableKey = (request.cacheKey)?.takeIf { !it.isBlank() } ?: originalUrl
        val headers = normalizeHeaders(request.headers)

        suspendCancellableCoroutine<Unit> { cont ->
            val flag = AtomicBoolean(false)
            val runner: Executor = executor
            val cacheDir: String? = request.cacheDir
            val preloadBytes: Long? = request.preloadBytes

            val flush = PrecacheDone(flag, cont)

            // Precaching runs only when caching is enabled and both the total and per-entry limits
            // are positive; every other path completes at once without downloading.
            val canUseSimpleCache =
                (CacheScope.enabled && CacheScope.maxCacheSize > 0 && CacheScope.maxEntrySize > 0)

            if (canUseSimpleCache) {
                val scope = CacheScope.obtain(context, cacheDir)
                val scopedCache = scope?.cache
                if (scopedCache != null) {
                    // Completes immediately when the key is already fully cached or a precache for
                    // the same key is still active, so duplicate requests start no second
                    // download.
                    if (CacheScope.isFullyCached(scopedCache, stableKey)) {
                        flush.complete()
                    } else if (CacheScope.activeTasks.containsKey(stableKey)) {
                        flush.complete()
                    } else {
                        // The download runs on the executor and resumes the suspended caller
                        // through flush.
                        runner.execute(
                            PrecacheTask(
                                preloadBytes = preloadBytes,
                                originalUrl = originalUrl,
                                stableKey = stableKey,
                                context = context,
                                cacheDir = cacheDir,
                                headers = headers,
                                flush = flush
                            )
                        )
                    }
                } else {
                    flush.complete()
                }
            } else {
                flush.complete()
            }
            // Cancelling the caller hands the stable key to CancelAction.
            cont.invokeOnCancellation(CancelAction(0, stableKey))
        }
    }

    override fun cancelPrecache(stableKey: String) {
        if (stableKey.isBlank()) return
        // Unknown keys do nothing; otherwise the entry leaves activeTasks and its cancelled flag
        // is set.
        CacheScope.activeTasks.remove(stableKey)?.cancelled = true
    }

    override suspend fun isCached(request: CacheEntryRequest): Boolean {
        val ctx = flutterPluginBinding?.applicationContext ?: return false
        // Same key rule as precache: a non-blank cache key, else the URL, and a blank result
        // reports false.
        val key = (request.cacheKey)?.takeIf { !it.isBlank() } ?: request.url
        if (key.isBlank()) return false
        // isCached and removeCache share CacheEntryTask and differ only in its last argument.
        return runOnExecutor(CacheEntryTask(ctx, request, key, 0)) as Boolean
    }

    override suspend fun removeCache(request: CacheEntryRequest) {
        val ctx = flutterPluginBinding?.applicationContext ?: return
        val key = (request.cacheKey)?.takeIf { !it.isBlank() } ?: request.url
        if (key.isBlank()) return
        runOnExecutor(CacheEntryTask(ctx, request, key, 1))
    }

    override fun pinCacheKey(cacheKey: String) {
        if (cacheKey.isBlank()) return
        // Blank keys are ignored by both pinning calls.
        CacheScope.pinnedKeys.add(cacheKey)
    }

    override fun unpinCacheKey(cacheKey: String) {
        if (cacheKey.isBlank()) return
        CacheScope.pinnedKeys.remove(cacheKey)
    }

    // =================================================================================
    // Preloading & Covers
    // =================================================================================

    override suspend fun getDuration(request: DurationProbeRequest): Long? {
        val urlStr = request.url
        if (urlStr.isEmpty()) return null

        val ctx = flutterPluginBinding?.applicationContext
        val headersMap = normalizeHeaders(request.headers)
        // Timeouts below 1 ms are raised to 1, e.g. 0 becomes 1.
        val timeoutMs = if (request.timeoutMs < 1L) 1L else request.timeoutMs

        if (executor.isShutdown || executor.isTerminated) {
            executor = Executors.newCachedThreadPool()
        }

        // The probe runs as its own future so it can be interrupted on timeout; FutureValue waits
        // for it with timeoutMs on another executor thread.
        val future = executor.submit(
            DurationProbeTask(
                this, urlStr, ctx, request, headersMap
            )
        )

        return try {
            // Zero or negative durations are reported as null, as are null results and failures
            // other than cancellation.
            when (val duration = runOnExecutor(FutureValue(future, timeoutMs)) as Long?) {
                null -> null
                else -> if (duration <= 0) null else duration
            }
        } catch (_: TimeoutException) {
            // A timed-out probe is interrupted and reported as null.
            future.cancel(true)
            null
        } catch (e: CancellationException) {
            // A cancelled caller also interrupts the probe, and the cancellation is rethrown so
            // coroutine cancellation still propagates.
            future.cancel(true)
            throw e
        } catch (_: Throwable) {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun extractCovers(request: CoverExtractRequest): List<CoverFrameData> {
        val url = request.url
        if (url.isEmpty()) return emptyList()

        val context = flutterPluginBinding?.applicationContext
        val headers = normalizeHeaders(request.headers)

        // Negative counts become 0 and candidates is raised to at least count, e.g. count 3 with
        // candidates 1 gives 3 candidates; a zero count returns an empty list without using the
        // executor.
        val count = request.count.toInt().let { if (it < 0) 0 else it }
        val candidates = request.candidates.toInt().let { if (it < count) count else it }
        if (count == 0 || candidates == 0) return emptyList()

        return runOnExecutor(
            CoverExtractTask(this, url, context, request, headers, candidates, count)
        ) as List<CoverFrameData>
    }

    // =================================================================================
    // Media Opening
    // =================================================================================

    override suspend fun open(request: OpenMediaRequest) {
        val url = request.url
        if (url.isEmpty()) Preconditions.raiseError("INVALID_ARG", "url is required")

        // The incremented counter becomes this call's request id; a later open, dispose or engine
        // detach moves the counter past it.
        val requestId = disposeCount.incrementAndGet()
        val generation = engineGeneration.get()
        val context = withContext(Dispatchers.Main.immediate, MainQueryBlock(0, this)) as Context?

        val finalHeaders = normalizeHeaders(request.headers)

        // The data source factory is built off the main thread with the normalized headers, and
        // skipped when no context was found.
        val dataSourceFactory: DataSource.Factory? = if (context != null) {
            runOnExecutor(
                BackgroundTask(context, finalHeaders, request, 2)
            ) as DataSource.Factory?
        } else null

        // Player setup runs on the main thread with the request id and generation captured above.
        withContext(
            Dispatchers.Main.immediate,
            OpenMediaTask(this, requestId, generation, request, url, finalHeaders, dataSourceFactory)
        )
    }

    // =================================================================================
    // Snapshot
    // =================================================================================

    suspend fun captureSurface(view: SurfaceView, generation: Int): ByteArray? {
        // The SurfaceView frame is captured on the main thread and turned into bytes on the
        // executor by WorkerTask; a null bitmap returns null so takeSnapshot can fall back.
        val bitmap = withContext(
            Dispatchers.Main.immediate,
            SurfaceCaptureBlock(view, generation, this)
        ) as Bitmap? ?: return null
        return runOnExecutor(WorkerTask(this, bitmap)) as ByteArray?
    }

    override suspend fun takeSnapshot(): SnapshotData {
        val generation = engineGeneration.get()
        // The view and the media URL are read together on the main thread into one SnapshotTarget.
        val target = withContext(Dispatchers.Main.immediate, MainQueryBlock(1, this)) as SnapshotTarget
        val view = target.view
        // TextureView frames are read on the main thread, while SurfaceView goes through
        // captureSurface.
        if (view is TextureView) {
            val bitmap = withContext(Dispatchers.Main.immediate, TextureCaptureBlock(view)) as Bitmap?
            if (bitmap != null) {
                val bytes = runOnExecutor(WorkerTask(this, bitmap)) as ByteArray
                return SnapshotData(bytes)
            }
        } else if (view is SurfaceView) {
            val bytes = captureSurface(view, generation)
            if (bytes != null) return SnapshotData(bytes)
        }

        // Fall back to a frame decoded from the loaded media
        val url = target.mediaUrl ?: Preconditions.raiseError("NO_MEDIA", "No media loaded")
        val context = flutterPluginBinding?.applicationContext
        val bytes = runOnExecutor(BackgroundTask(this, url, context, target)) as ByteArray
        return SnapshotData(bytes)
    }

    // =================================================================================
    // Cast Management
    // =================================================================================

    override fun showCastPicker() {
        val act = activity ?: return
        val ctx = castContext ?: return

        // A failing route selector is logged and the picker is skipped.
        val selector = try {
            ctx.getRouteSelector()
        } catch (t: Throwable) {
            Log.e("TorsaVanNaviteVideoPlayer", "Cast route selector unavailable", t)
            null
        }

        selector ?: return
        val main = Looper.myLooper() == Looper.getMainLooper()
        // With an available session the controller dialog for the current route is shown,
        // otherwise a chooser limited to the selector's routes; the mediarouter dialogs need an
        // AppCompat theme, hence the wrapper.
        if (main) {
            try {
                val themedContext = ContextThemeWrapper(act, R.style.Theme_AppCompat_DayNight_NoActionBar)
                if (castPlayer?.isCastSessionAvailable == true) {
                    MediaRouteControllerDialog(themedContext).apply { show() }
                } else {
                    MediaRouteChooserDialog(themedContext).apply { setRouteSelector(selector); show() }
                }
            } catch (t: Throwable) {
                Log.e("TorsaVanNaviteVideoPlayer", "Failed to show cast route dialog", t)
            }
        } else mainHandlerLazy.post(CastPickerTask(this, act, selector, 1))
    }

    override fun stopCasting() {
        val ctx = castContext ?: return
        val main = Looper.myLooper() == Looper.getMainLooper()
        if (main) {
            try {
                ThreadChecks.checkMainThread()
                // Passing true asks the framework to stop playback on the receiver as well, not
                // only to disconnect.
                ctx.sessionManager.endCurrentSession(true)
            } catch (_: Throwable) {
            }
        } else mainHandlerLazy.post(MainThreadTask(19, ctx))
    }

    companion object {
        @JvmStatic
        fun buildMediaItem(plugin: TorsaVanVideoPlayerPlugin, url: String): MediaItem {
            // The MIME type comes from the end of the whole lowercased URL, so Movie.M3U8 maps to
            // HLS, while a URL with a query after the extension falls through to video/mp4.
            val path = url.lowercase(Locale.ROOT)
            val mime = when {
                path.endsWith(".m3u8") -> "application/x-mpegURL"
                path.endsWith(".mpd") -> "application/dash+xml"
                path.endsWith(".webm") -> "video/webm"
                path.endsWith(".mkv") -> "video/x-matroska"
                path.endsWith(".mp3") -> "audio/mpeg"
                path.endsWith(".aac")
                        || path.endsWith(".m4a") -> "audio/mp4a-latm"

                else -> "video/mp4"
            }

            val metadata = MediaMetadata.Builder().setMediaType(MediaMetadata.MEDIA_TYPE_MOVIE).build()
            return MediaItem.Builder().setUri(Uri.parse(url)).setMimeType(mime).setMediaMetadata(metadata).build()
        }

        @JvmStatic
        fun sendBuffered(plugin: TorsaVanVideoPlayerPlugin, source: Player?) {
            // Uses the given player or else the active one, and ignores any player that is not
            // active, so updates from an inactive player never overwrite the reported value.
            val player = source ?: plugin.activePlayer ?: return
            if (player !== plugin.activePlayer) return

            var buffered = player.getBufferedPosition()
            // Negative values are clamped to 0 and only changes are sent; e.g. 5000 reported twice
            // in a row emits once.
            if (buffered < 0L) buffered = 0L
            if (buffered != plugin.lastBufferedMs) {
                plugin.lastBufferedMs = buffered
                plugin.emitEvent(
                    PlayerEventData(
                        kind = NativePlayerEventType.BUFFERED,
                        intValue = buffered
                    )
                )
            }
        }

        @JvmStatic
        fun sendDuration(plugin: TorsaVanVideoPlayerPlugin, source: Player?) {
            val player = source ?: plugin.activePlayer ?: return
            if (player !== plugin.activePlayer) return

            val duration = player.getDuration()
            // -9223372036854775807 marks an unknown duration
            if (duration != C.TIME_UNSET && duration > 0L && duration != plugin.lastDurationMs) {
                plugin.lastDurationMs = duration
                plugin.emitEvent(
                    PlayerEventData(
                        kind = NativePlayerEventType.DURATION,
                        intValue = duration
                    )
                )
            }
        }

        @JvmStatic
        fun getConnectedDeviceName(plugin: TorsaVanVideoPlayerPlugin): String? {
            // Every step is null-checked and any exception yields null, so callers get either a
            // device name or null.
            try {
                val ctx = plugin.castContext
                if (ctx != null) {
                    ThreadChecks.checkMainThread()
                    val manager = ctx.sessionManager
                    if (manager != null) {
                        val session = manager.currentCastSession
                        if (session != null) {
                            ThreadChecks.checkMainThread()
                            val device = session.castDevice
                            if (device != null) {
                                return device.friendlyName
                            }
                        }
                    }
                }
            } catch (_: Throwable) {
            }
            return null
        }

        @JvmStatic
        fun sendBuffering(plugin: TorsaVanVideoPlayerPlugin, buffering: Boolean) {
            plugin.emitEvent(
                PlayerEventData(
                    kind = NativePlayerEventType.BUFFERING,
                    boolValue = buffering
                )
            )
        }

        @JvmStatic
        fun bitmapToPng(bitmap: Bitmap): ByteArray {
            val byteStream = ByteArrayOutputStream()
            return try {
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    byteStream
                )
                byteStream.toByteArray()
            } finally {
                if (!bitmap.isRecycled) bitmap.recycle()
            }
        }

        @JvmStatic
        fun getScaledFrame(retriever: MediaMetadataRetriever, timeUs: Long): Bitmap? {
            // From API 27 the frame is scaled during decode to fit within 1280 by 720; older
            // versions decode the full frame and scale it afterwards.
            if (Build.VERSION.SDK_INT >= 27) {
                return retriever.getScaledFrameAtTime(
                    timeUs,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                    1280,
                    720
                )
            }

            val full = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: return null
            // Frames already within the bounds are returned as decoded.
            if (full.width <= 1280 && full.height <= 720) return full

            // The smaller ratio keeps the aspect ratio: 1920 by 1080 gives 0.667 and 1280 by 720,
            // while 3840 by 1600 gives min(0.333, 0.45) and 1280 by 533.
            val s = Math.min(
                1280.0f / full.width,
                720.0f / full.height
            )

            val scaled = Bitmap.createScaledBitmap(
                full,
                (full.width * s).toInt().coerceAtLeast(1),
                (full.height * s).toInt().coerceAtLeast(1),
                true
            )

            // The full frame is recycled only once a distinct scaled bitmap exists.
            if (scaled !== full && !full.isRecycled) full.recycle()
            return scaled
        }

        @JvmStatic
        fun copyHardwareBitmap(bitmap: Bitmap): Bitmap {
            // Hardware bitmaps exist only from API 26, and other configs are returned unchanged.
            if (Build.VERSION.SDK_INT < 26) return bitmap
            if (bitmap.config != Bitmap.Config.HARDWARE) return bitmap

            // A software ARGB_8888 copy has readable pixels; the hardware original is recycled
            // after copying.
            val copy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
            if (!bitmap.isRecycled) bitmap.recycle()
            return copy ?: bitmap
        }

        @JvmStatic
        fun normalizeHeaders(input: Map<out String?, String?>?): HashMap<String, String>? {
            // Keys are trimmed, and null or blank keys and null values are dropped; e.g. " Referer
            // " to x plus A to null gives just Referer to x. An empty result becomes null.
            if (input.isNullOrEmpty()) return null
            val out = HashMap<String, String>()
            for ((k, v) in input) {
                val key = k?.trim() ?: continue
                if (key.isNotEmpty() && v != null) out[key] = v
            }
            return if (out.isEmpty()) null else out
        }

        @JvmStatic
        fun setRetrieverSource(
            retriever: MediaMetadataRetriever,
            url: String,
            context: Context?,
            cacheKey: String?,
            headers: Map<String, String>?
        ) {
            var cachedFile: File? = null

            // A fully cached local copy under the default cache directory is preferred over the
            // URL when a non-blank cache key is given.
            if (context != null && cacheKey != null && !cacheKey.isBlank()) {
                val scope = CacheScope.obtain(context, CacheScope.defaultCacheDir)
                val cache = scope?.cache
                if (cache != null) {
                    try {
                        val total = ContentMetadata.getContentLength(cache.getContentMetadata(cacheKey))
                        if (total > 0) {
                            val spans = cache.getCachedSpans(cacheKey)
                            // The local file is used only when exactly one span holds the whole
                            // content: cached, starting at 0, at least the recorded length, and
                            // present on disk; any other case or any error falls back to the URL.
                            if (spans.size == 1) {
                                val sp = spans.first()
                                cachedFile = sp.file
                                if (!(!sp.isCached || sp.position != 0L || sp.length < total) && cachedFile != null && cachedFile.exists()
                                ) {
                                } else {
                                    cachedFile = null
                                }
                            }
                        }
                    } catch (_: Throwable) {
                        cachedFile = null
                    }
                }
            }

            if (cachedFile != null) {
                retriever.setDataSource(cachedFile.absolutePath)
                return
            }

            val normalized = url
            val uri = Uri.parse(url)
            // A URL without a scheme is used as a plain path; file and content URIs go through the
            // context when there is one, and http and https get a copy of the headers, possibly
            // empty.
            when (uri.scheme?.lowercase(Locale.ROOT)) {
                null -> retriever.setDataSource(normalized)
                "file" -> if (context != null) retriever.setDataSource(
                    context,
                    uri
                ) else retriever.setDataSource(uri.path ?: normalized)

                "content" -> if (context != null) retriever.setDataSource(
                    context,
                    uri
                ) else retriever.setDataSource(normalized, HashMap<String, String>())

                "http", "https" -> {
                    val firstHeaders = HashMap<String, String>()
                    if (headers != null) firstHeaders.putAll(headers)
                    retriever.setDataSource(normalized, firstHeaders)
                }

                else -> retriever.setDataSource(normalized)
            }
        }

        @JvmStatic
        fun trimCacheFiles(plugin: TorsaVanVideoPlayerPlugin, cacheDir: File) {
            val files = cacheDir.listFiles(FileFilterTask()) ?: return
            // At most 40 accepted files are kept; e.g. 45 files lead to deleting the 5 with the
            // oldest modification times, with delete failures ignored.
            if (files.size <= 40) return

            val drop = files.size - 40
            val sorted: List<File> = files.sortedBy { it.lastModified() }
            sorted.subList(0, drop).forEach { it.delete() }
        }
    }
}
