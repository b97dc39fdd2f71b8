/*
 * Shows a WebRTC video track inside an Android view: createRendererView builds a FrameLayout
 * holding a texture-view renderer set up with the shared root EGL context. attachTrack then finds
 * the track by id through the Flutter WebRTC plugin and adds the renderer as its sink. The
 * renderer, container and attached track are shared fields. Attach, detach and detachSync run
 * their work on the main looper, while createRendererView runs on the caller's thread. A view must
 * exist before attaching, and every release removes the sink before the renderer is released.
 */
package com.ralnelia.nice

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.cloudwebrtc.webrtc.FlutterWebRTCPlugin
import com.cloudwebrtc.webrtc.utils.EglUtils
import java.util.concurrent.CountDownLatch
import org.webrtc.MediaStreamTrack
import org.webrtc.RendererCommon
import org.webrtc.VideoTrack
import unnamed.RendererLog
import io.flutter.embedding.engine.FlutterEngine
import unnamed.RoundedOutlineProvider

class CallOverlayVideoRenderer(
    private val flutterEngine: FlutterEngine,
    private val handler: Handler = Handler(Looper.getMainLooper())
) {
    /**
     * Set only by createRendererView and cleared on release; attachTrackOnMain does nothing while
     * this is null, so a track attached before a view exists is silently ignored.
     */
    private var textureRenderer: CallOverlayTextureViewRenderer? = null
    private var container: FrameLayout? = null
    private var attachedTrackId: String? = null
    private var attachedTrack: VideoTrack? = null

    fun attachTrack(trackId: String?) {
        // Runs at once when already on the main looper, otherwise it is posted, so sink changes
        // and field writes happen on the main thread.
        val task = Runnable { attachTrackOnMain(trackId) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            handler.post(task)
        }
    }

    /**
     * Releases renderer on the main thread and waits until that work completes.
     */
    fun detachSync() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            releaseRendererSync()
            return
        }
        // The latch is counted down in finally, so the waiting thread wakes even if the release
        // throws.
        val latch = CountDownLatch(1)
        handler.post {
            try {
                releaseRendererSync()
            } finally {
                latch.countDown()
            }
        }
        try {
            latch.await()
        } catch (_: InterruptedException) {
            // Restores the interrupt flag; the caller then returns without knowing whether the
            // posted release has finished.
            Thread.currentThread().interrupt()
        }
    }

    fun createRendererView(
        context: Context,
        width: Int,
        height: Int,
        cornerRadiusPx: Float = 0f
    ): FrameLayout? {
        // Drops any earlier renderer and its track first, so this object holds at most one
        // renderer at a time.
        releaseRendererSync()
        val frame = FrameLayout(context)
        frame.layoutParams = FrameLayout.LayoutParams(width, height)

        val renderer = CallOverlayTextureViewRenderer(context)
        val eglCtx = EglUtils.getRootEglBaseContext()
        // Returning here still leaves the earlier renderer released, so the caller ends up with no
        // view and no renderer.
        if (eglCtx == null) {
            RendererLog.report("EglUtils root context is null")
            return null
        }
        renderer.init(eglCtx)
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        renderer.setMirror(false)
        // A radius of 0 or less keeps square corners; otherwise the frame and the renderer are
        // both clipped to the same rounded outline.
        if (cornerRadiusPx > 0f) {
            applyRoundedClip(frame, cornerRadiusPx)
            applyRoundedClip(renderer, cornerRadiusPx)
        }
        frame.addView(
            renderer,
            FrameLayout.LayoutParams(
                width,
                height
            )
        )

        textureRenderer = renderer
        container = frame

        return frame
    }

    fun currentTrackId(): String? = attachedTrackId

    /**
     * Unlike detachSync, this returns without waiting when called off the main thread.
     */
    fun detach() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            releaseRendererSync()
        } else {
            handler.post { releaseRendererSync() }
        }
    }

    private fun applyRoundedClip(view: View, radiusPx: Float) {
        view.outlineProvider = RoundedOutlineProvider(radiusPx, 0)
        view.clipToOutline = true
    }

    private fun releaseRendererSync() {
        // The sink must be removed before release, because detachTrackInternal needs
        // textureRenderer still set to call removeSink.
        detachTrackInternal()
        try {
            // Errors from release are swallowed so the fields below are still cleared.
            textureRenderer?.release()
        } catch (_: Exception) {
        }
        textureRenderer = null
        container = null
    }

    private fun detachTrackInternal() {
        val track = attachedTrack
        val renderer = textureRenderer
        if (track != null && renderer != null) {
            try {
                track.removeSink(renderer)
            } catch (_: Exception) {
            }
        }
        // Cleared even when removeSink was skipped or threw, so a later attach starts from a clean
        // state.
        attachedTrack = null
        attachedTrackId = null
    }

    private fun attachTrackOnMain(trackId: String?) {
        detachTrackInternal()
        // A null or blank id acts as a plain detach; an unknown id or a missing renderer also
        // leaves nothing attached.
        if (trackId.isNullOrBlank()) return

        val videoTrack = resolveVideoTrack(trackId) ?: return
        val rendererCopy = textureRenderer ?: return

        attachedTrack = videoTrack
        attachedTrackId = trackId
        videoTrack.addSink(rendererCopy)
    }

    private fun resolveVideoTrack(trackId: String): VideoTrack? {
        // Remote tracks are checked before local ones, so a remote track wins if both share the
        // id; without the plugin the result is null.
        val plugin = flutterEngine.plugins.get(FlutterWebRTCPlugin::class.java) as? FlutterWebRTCPlugin
        if (plugin != null) {
            val remoteTrack = plugin.getRemoteTrack(trackId)
            if (remoteTrack is VideoTrack) {
                return remoteTrack
            }
            val localTrack: MediaStreamTrack? = plugin.getLocalTrack(trackId)?.track
            if (localTrack is VideoTrack) {
                return localTrack
            }
        }
        return null
    }

}
