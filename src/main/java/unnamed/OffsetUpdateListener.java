/*
 * Forwards each frame of a ValueAnimator to the sheet as its new offset.
 */
package unnamed;

import android.animation.ValueAnimator;

/** Applies each animated sheet offset. */
public final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AlbumPickerSheet sheet;
    public final int kind;

    public OffsetUpdateListener(AlbumPickerSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Requires a float animator: any other animated value type makes this cast throw
        // ClassCastException.
        sheet.applySheetOffset((Float) animation.getAnimatedValue());
    }
}
