/*
 * Copies a Rect's edges into an immutable value; toRect gives a fresh Rect on each call, so
 * callers may change it.
 */
package unnamed;

import android.graphics.Rect;

/** A window's bounds, compared by value. */
public final class WindowBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * Later changes to rect do not reach these fields.
     */
    public WindowBounds(Rect rect) {
        this.left = rect.left;
        this.top = rect.top;
        this.right = rect.right;
        this.bottom = rect.bottom;
    }

    public Rect toRect() {
        return new Rect(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WindowBounds)) return false;
        WindowBounds b = (WindowBounds) other;
        return left == b.left && top == b.top && right == b.right && bottom == b.bottom;
    }

    @Override
    public int hashCode() {
        // Edges fold in order: bounds 1,2,3,4 give ((1*31+2)*31+3)*31+4 = 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        // For example, "Bounds { [1,2,3,4] }".
        return "Bounds { [" + left + "," + top + "," + right + "," + bottom + "] }";
    }
}
