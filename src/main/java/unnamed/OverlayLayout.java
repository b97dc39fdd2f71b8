/*
 * ViewGroup that places each child like a window overlay. Each child carries
 * WindowManager.LayoutParams and is measured up to the parent's size. Layout then applies
 * Gravity.apply with the child's gravity and x/y offsets inside the given bounds. The two Rects
 * are reused for every child, so layout creates no new ones.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class OverlayLayout extends ViewGroup {
    public final Rect containerBounds = new Rect();
    public final Rect resultBounds = new Rect();

    public OverlayLayout(Context context) {
        super(context);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            // Every child must carry WindowManager.LayoutParams, or this cast fails.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) childAt.getLayoutParams();
            this.containerBounds.set(left, top, right, bottom);
            // Gravity.apply fits the measured size into the container using gravity and the x/y
            // offsets, writing the result into resultBounds.
            Gravity.apply(layoutParams.gravity, childAt.getMeasuredWidth(), childAt.getMeasuredHeight(), this.containerBounds, layoutParams.x, layoutParams.y, this.resultBounds);
            Rect rect = this.resultBounds;
            childAt.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            // AT_MOST with the parent's size lets each child keep its wrap size up to that limit;
            // e.g. a 1080-wide spec lets a 300-wide child stay 300.
            childAt.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.AT_MOST));
        }
        // super.onMeasure sets this view's own size from the specs alone, not from the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
