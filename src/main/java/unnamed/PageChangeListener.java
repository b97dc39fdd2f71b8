/*
 * Reacts only when a RecyclerView pager comes to rest: it asks the snap helper which page is
 * snapped, and if that page differs from the dialog's current one it stops playback, records the
 * new position and refreshes the dialog's selection UI.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** When the pager settles on another page: stop the video, update the counter and badge. */
public final class PageChangeListener extends RecyclerView.OnScrollListener {
    public final PagerSnapHelper snapHelper;
    public final PhotoPreviewDialog dialog;

    public PageChangeListener(PagerSnapHelper snapHelper, PhotoPreviewDialog dialog) {
        this.snapHelper = snapHelper;
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Dragging and settling states are ignored, so the page is decided once per scroll, after
        // the snap finishes.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || manager == null) {
            return;
        }
        View page = snapHelper.findSnapView(manager);
        int position = page == null ? RecyclerView.NO_POSITION : manager.getPosition(page);
        // Skips the no-page case and settling again on the same page, so the video is not stopped
        // needlessly.
        if (position != RecyclerView.NO_POSITION && position != dialog.currentPosition) {
            dialog.stopVideo();
            dialog.currentPosition = position;
            dialog.updateSelectionUi();
        }
    }
}
