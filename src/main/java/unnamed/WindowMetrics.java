/*
 * Value pairing WindowBounds with a display density; one constructor wraps a Rect in new
 * WindowBounds, the other takes the bounds as given.
 */
package unnamed;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class WindowMetrics {
    public final WindowBounds bounds;
    public final float density;

    public WindowMetrics(Rect rect, float density) {
        this.bounds = new WindowBounds(rect);
        this.density = density;
    }

    public boolean equals(Object other) {
        if (this == other) return true;

        Class cls1 = (other != null) ? other.getClass() : null;
        if (!WindowMetrics.class.equals(cls1)) return false;

        WindowMetrics other2 = (WindowMetrics) other;

        if (!Intrinsics.areEqual(this.bounds, other2.bounds)) return false;
        // Density uses float ==, so NaN never matches, and 0.0 matches -0.0 even though
        // Float.hashCode differs for them.
        return this.density == other2.density;
    }

    public int hashCode() {
        int h = this.bounds.hashCode();
        // Combines as 31 × bounds hash + Float.hashCode(density).
        return Float.hashCode(this.density) + h * 31;
    }

    public String toString() {
        return "WindowMetrics(_bounds=" + this.bounds + ", density=" + this.density + ")";
    }

    public WindowMetrics(WindowBounds bounds, float density) {
        this.bounds = bounds;
        this.density = density;
    }
}
