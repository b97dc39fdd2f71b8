// Stand-in for the WebRTC SDK (not served): a plain renderer and track model, no GL or native code.
package org.webrtc;

import android.graphics.Point;
import android.view.View;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    public interface GlDrawer {
    }

    /** Measures a view for a frame size: the given size, or the frame's aspect within it. */
    public static class VideoLayoutMeasure {
        private ScalingType scalingType = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            this.scalingType = scalingType;
        }

        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            int width = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            int height = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            if (frameWidth == 0 || frameHeight == 0 || width == 0 || height == 0
                    || scalingType == ScalingType.SCALE_ASPECT_FILL) {
                return new Point(width, height);
            }
            // Every type except SCALE_ASPECT_FILL fits the frame's aspect here, so
            // SCALE_ASPECT_BALANCED acts as SCALE_ASPECT_FIT, whereas WebRTC's balanced mode may
            // crop part of the frame.
            float aspect = frameWidth / (float) frameHeight;
            if (View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.EXACTLY) {
                width = Math.min(width, Math.round(height * aspect));
            }
            if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
                height = Math.min(height, Math.round(width / aspect));
            }
            return new Point(width, height);
        }
    }
}
