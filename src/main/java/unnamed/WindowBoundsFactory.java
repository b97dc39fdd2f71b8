/*
 * Reads an activity's current and maximum window bounds from WindowManager window metrics, which
 * are available from API 30, and returns copies the caller may change.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/** Window bounds of an activity from its window manager. */
public final class WindowBoundsFactory implements WindowBoundsProvider {
    /**
     * It is stateless, so one shared instance serves all callers.
     */
    public static final WindowBoundsFactory INSTANCE = new WindowBoundsFactory();

    @Override
    public Rect getMaximumBounds(Activity activity) {
        return new Rect(activity.getWindowManager().getMaximumWindowMetrics().getBounds());
    }

    @Override
    public Rect getWindowBounds(Activity activity) {
        return new Rect(activity.getWindowManager().getCurrentWindowMetrics().getBounds());
    }
}
