/*
 * Shows WebRTC video frames in a TextureView by forwarding them to an EglRenderer that draws into
 * the view's SurfaceTexture. onFrame feeds each frame to the renderer and records its rotated
 * size, posting a runnable to the main thread when size or rotation changes. onMeasure sizes the
 * view from that recorded size through VideoLayoutMeasure, and onLayout hands the resulting aspect
 * ratio back to the renderer. init must run on the main thread to set up the renderer, release
 * undoes it so init can run again, and the SurfaceTexture callbacks create and tear down the EGL
 * surface as the texture appears and goes.
 */
package com.ralnelia.nice;

import unnamed.DelayedRunnable;
import unnamed.LatchRunnable;

public final class CallOverlayTextureViewRenderer extends android.view.TextureView
        implements org.webrtc.VideoSink, android.view.TextureView.SurfaceTextureListener {
    private final String resourceName;
    private final org.webrtc.RendererCommon.VideoLayoutMeasure videoLayoutMeasure;
    private final org.webrtc.EglRenderer eglRenderer;
    private final android.os.Handler uiThreadHandler;
    private boolean isFirstFrameRendered;
    /**
     * Written from the frame-delivery thread and read in onMeasure on the main thread, so both
     * accesses hold the lock on this.
     */
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private int frameRotation;
    private boolean initialized;

    public CallOverlayTextureViewRenderer(android.content.Context context, android.util.AttributeSet attributeSet) {
        super(context, attributeSet);
        String currentResourceName = "CallOverlayTextureViewRenderer: ";
        try {
            // The view's id entry name becomes the renderer's log prefix; a view without a
            // resource id throws NotFoundException, which keeps the default prefix.
            currentResourceName = getResources().getResourceEntryName(getId()) + ": ";
        } catch (android.content.res.Resources.NotFoundException ignored) {
            // Ignore.
        }
        resourceName = currentResourceName;
        videoLayoutMeasure = new org.webrtc.RendererCommon.VideoLayoutMeasure();
        eglRenderer = new org.webrtc.EglRenderer(currentResourceName);
        uiThreadHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        // The listener is set here so texture callbacks arrive even before init.
        setSurfaceTextureListener(this);
    }

    public CallOverlayTextureViewRenderer(android.content.Context context) {
        this(context, null);
    }

    public static final void requestLayoutFor(CallOverlayTextureViewRenderer renderer) {
        renderer.requestLayout();
    }

    @Override
    public void onFrame(org.webrtc.VideoFrame frame) {
        eglRenderer.onFrame(frame);
        // The frame goes to the renderer first; the size bookkeeping afterwards only affects
        // layout.
        updateFrameData(frame);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        org.webrtc.ThreadUtils.checkIsOnMainThread();
        android.graphics.Point size;
        synchronized (this) {
            // Until the first frame arrives, the frame size passed here is 0×0.
            size = videoLayoutMeasure.measure(
                widthMeasureSpec,
                heightMeasureSpec,
                rotatedFrameWidth,
                rotatedFrameHeight);
        }
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float height = (float) (bottom - top);
        // A zero height is skipped to avoid dividing by zero; a 1080×1920 layout gives a ratio of
        // 0.5625.
        if (height > 0.0F) {
            eglRenderer.setLayoutAspectRatio((float) (right - left) / height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture surfaceTexture, int width, int height) {
        eglRenderer.createEglSurface(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(android.graphics.SurfaceTexture surfaceTexture) {
        // Blocks the calling thread until the renderer has released its EGL surface, so the
        // texture is not freed while still being drawn to; returning true lets the TextureView
        // release it.
        java.util.concurrent.CountDownLatch completionLatch = new java.util.concurrent.CountDownLatch(1);
        eglRenderer.releaseEglSurface(new LatchRunnable(completionLatch, 0));
        org.webrtc.ThreadUtils.awaitUninterruptibly(completionLatch);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture surfaceTexture) {
    }

    private final void updateFrameData(org.webrtc.VideoFrame frame) {
        if (!isFirstFrameRendered) {
            isFirstFrameRendered = true;
        }
        // Work is done only on a change: a 640×480 frame rotated 90 reports 480×640 once, and
        // steady frames after that post nothing.
        if (frame.getRotatedWidth() != rotatedFrameWidth
                || frame.getRotatedHeight() != rotatedFrameHeight
                || frame.getRotation() != frameRotation) {
            synchronized (this) {
                rotatedFrameWidth = frame.getRotatedWidth();
                rotatedFrameHeight = frame.getRotatedHeight();
            }
            frameRotation = frame.getRotation();
            uiThreadHandler.post(new DelayedRunnable(10, this));
        }
    }

    public final void init(org.webrtc.EglBase.Context context) {
        org.webrtc.ThreadUtils.checkIsOnMainThread();
        // A second init while still initialized is ignored.
        if (initialized) {
            return;
        }
        eglRenderer.init(context, org.webrtc.EglBase.CONFIG_PLAIN, new org.webrtc.GlRectDrawer());
        // release() detached the listener; a texture that is already there gets its surface now.
        setSurfaceTextureListener(this);
        if (isAvailable()) {
            eglRenderer.createEglSurface(getSurfaceTexture());
        }
        initialized = true;
    }

    public final void release() {
        org.webrtc.ThreadUtils.checkIsOnMainThread();
        // Detaching the listener keeps later texture callbacks away from the released renderer,
        // and clearing the flag lets init rebuild it.
        setSurfaceTextureListener(null);
        eglRenderer.release();
        initialized = false;
    }

    public final void setScalingType(org.webrtc.RendererCommon.ScalingType scalingType) {
        org.webrtc.ThreadUtils.checkIsOnMainThread();
        videoLayoutMeasure.setScalingType(scalingType);
        // The scaling type changes what measure returns, so a new layout pass is needed.
        requestLayout();
    }

    public final void setMirror(boolean mirror) {
        eglRenderer.setMirror(mirror);
    }

    public static final void countDownLatch(java.util.concurrent.CountDownLatch latch) {
        latch.countDown();
    }

}
