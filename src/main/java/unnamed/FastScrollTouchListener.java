/*
 * Touch listener for the fast-scroll track. Each move turns the finger's screen position into a 0
 * to 1 fraction along the track, moves the thumb there and scrolls the grid to the matching item.
 * Releasing the finger schedules the date bubble to hide.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

/** Dragging the fast-scroll thumb scrolls the grid to the same fraction and shows the date bubble. */
public final class FastScrollTouchListener implements View.OnTouchListener {
    public final float density;
    public final AlbumPickerSheet sheet;
    public final View track;

    public FastScrollTouchListener(float density, AlbumPickerSheet sheet, View track) {
        this.density = density;
        this.sheet = sheet;
        this.track = track;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Up or cancel only schedules hideBubbleTask after 900 ms, with no scrolling; a move that
        // follows does not unschedule it here.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sheet.handler.postDelayed(sheet.hideBubbleTask, 900L);
            return true;
        }
        int[] location = new int[2];
        // getRawY is in screen coordinates, so the track's position on screen is subtracted to get
        // a position within the track.
        track.getLocationOnScreen(location);
        // The same track updateFastScrollThumb moves the thumb along.
        float top = sheet.topInset + 72.0F * density;
        // Taking the max keeps the span at least 1 px, which avoids dividing by zero on a very
        // short track.
        float bottom = Math.max(top + 1.0F, track.getHeight() - 104.0F * density - sheet.bottomInset);
        // For example, with top 200, bottom 1200 and a touch 700 px into the track, (700 - 200) /
        // 1000 gives 0.5; values outside the track clamp to 0 or 1.
        float progress = Math.max(0.0F, Math.min(1.0F, (event.getRawY() - location[1] - top) / (bottom - top)));
        sheet.updateFastScrollThumb(progress, true);
        // With no items nothing scrolls, although the thumb has still moved.
        int count = sheet.mediaAdapter.getItemCount();
        if (count > 0 && sheet.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) sheet.recyclerView.getLayoutManager()).scrollToPositionWithOffset(Math.round(progress * (count - 1)), 0);
        }
        return true;
    }
}
