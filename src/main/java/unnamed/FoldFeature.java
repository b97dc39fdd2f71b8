/*
 * Describes one fold or hinge by its bounds and a type constant; its orientation comes from the
 * shape of the bounds.
 */
package unnamed;

import android.graphics.Rect;

/** A display feature of a foldable device: a fold or a hinge and its bounds. */
public final class FoldFeature {
    public static final int TYPE_FOLD = 1;
    public static final int TYPE_HINGE = 2;

    public final Rect bounds;
    public final int type;

    public FoldFeature(Rect bounds, int type) {
        this.bounds = bounds;
        this.type = type;
    }

    public boolean isVertical() {
        // Taller than wide counts as vertical: bounds 10 wide and 800 high give true, and a square
        // gives false.
        return bounds.width() < bounds.height();
    }
}
