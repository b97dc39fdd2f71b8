/*
 * Supplies an activity's current and maximum window bounds, exposing a shared WindowBoundsFactory
 * instance.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowBoundsProvider {
    public static final WindowBoundsFactory factory = WindowBoundsFactory.INSTANCE;

    Rect getMaximumBounds(Activity activity);

    Rect getWindowBounds(Activity activity);
}
