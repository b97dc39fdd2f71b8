// Stand-in for the WebRTC SDK (not served): a plain renderer and track model, no GL or native code.
package org.webrtc;

import android.graphics.SurfaceTexture;

/** Counts the frames it would draw: only while initialised and holding a surface. */
public class EglRenderer implements VideoSink {
    private final String name;
    private EglBase.Context context;
    private SurfaceTexture surface;
    private float layoutAspectRatio;
    private boolean mirror;
    private int framesRendered;

    public EglRenderer(String name) {
        this.name = name;
    }

    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        context = sharedContext;
    }

    public void createEglSurface(SurfaceTexture surfaceTexture) {
        surface = surfaceTexture;
    }

    public void releaseEglSurface(Runnable completionCallback) {
        surface = null;
        // Runs the callback at once on the caller's thread, whereas WebRTC releases the surface
        // and runs the callback on its render thread.
        completionCallback.run();
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
        this.layoutAspectRatio = layoutAspectRatio;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (context != null && surface != null) {
            framesRendered++;
        }
    }

    public void release() {
        context = null;
        surface = null;
    }
}
