/*
 * Injects an ACTION_CANCEL at (0, 0) into the decor view first, then reports success false on the
 * channel with no result callback. Each step is skipped when the activity, window, decor view or
 * channel it needs is null.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.util.Collections;

/**
 * Runs after a drag out that did not start: cancels the synthetic press sent to the decor view
 * and tells Dart the drag ended without success.
 */
public final class ResetDragRunnable implements Runnable {
    private final DragDropPlugin plugin;

    public ResetDragRunnable(DragDropPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        Window window = plugin.activity != null ? plugin.activity.getWindow() : null;
        View decorView = window != null ? window.getDecorView() : null;
        if (decorView != null) {
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
            try {
                decorView.dispatchTouchEvent(cancel);
            } finally {
                // Recycled in finally, so the event goes back to the pool even if dispatch throws.
                cancel.recycle();
            }
        }
        if (plugin.channel != null) {
            plugin.channel.invokeMethod("onDragOutEnded", Collections.singletonMap("success", false), null);
        }
    }
}
