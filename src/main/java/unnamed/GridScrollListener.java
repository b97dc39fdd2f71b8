/*
 * On every scroll it works out whether the grid can scroll and places the sheet's thumb. When
 * scrolling stops, it schedules the sheet's bubble-hiding task.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps the fast-scroll thumb beside the grid's scroll position; it shows only while there is more than a screen to scroll. */
public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final AlbumPickerSheet sheet;

    public GridScrollListener(int kind, AlbumPickerSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With content 3000, extent 1000 and a view 1000 high, range is 2000, which exceeds the
        // height, so the thumb shows.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        boolean scrollable = range > recyclerView.getHeight();
        sheet.fastScrollThumb.setVisibility(scrollable ? View.VISIBLE : View.GONE);
        if (scrollable && dy != 0) {
            // Offset divided by range gives the 0..1 thumb position: offset 500 over range 2000
            // gives 0.25.
            sheet.updateFastScrollThumb(recyclerView.computeVerticalScrollOffset() / (float) range, false);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The hide runs 900 ms after the list comes to rest.
            sheet.handler.postDelayed(sheet.hideBubbleTask, 900L);
        }
    }
}
