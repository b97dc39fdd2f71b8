/*
 * Feeds two RecyclerViews of the photo preview dialog from the dialog's lists. Kind 0 shows
 * full-size pages over dialog.items, and any other kind shows strip cells over
 * dialog.selectedItems. Each page resets its video and thumbnail on every bind, then loads a
 * thumbnail sized to the screen width through the dialog's decoder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 0: the preview's pages (every item); kind 1: the strip of selected items. */
public final class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PhotoPreviewDialog dialog;
    public final int kind;

    public PreviewAdapter(PhotoPreviewDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        // Reads the dialog's lists live, so the adapter must be notified whenever the dialog
        // changes them.
        return kind == 0 ? dialog.items.size() : dialog.selectedItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        if (kind == 0) {
            // -1 is MATCH_PARENT in both directions, so each page fills the RecyclerView.
            frame.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            return new VideoItemViewHolder(dialog, frame);
        }
        return new StripItemHolder(dialog, frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (kind != 0) {
            ((StripItemHolder) holder).bind(dialog.selectedItems.get(position));
            return;
        }
        VideoItemViewHolder page = (VideoItemViewHolder) holder;
        MediaItem item = dialog.items.get(position);
        // itemId records which item this recycled holder now shows.
        page.itemId = item.id;
        // A recycled holder may have been playing a video; hiding it and clearing the old image
        // keeps the previous item from showing while the new thumbnail loads.
        page.videoView.setVisibility(View.GONE);
        page.thumbnailView.setVisibility(View.VISIBLE);
        page.thumbnailView.setImageDrawable(null);
        // Decodes at the screen width in pixels, e.g. 1080 on a display 1080 pixels wide.
        int size = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
        dialog.thumbnailDecoder.load(item.uri, size, item.id, new ImageLoadCallback(0, dialog, page.thumbnailView));
        page.playOverlay.setVisibility(item.isVideo ? View.VISIBLE : View.GONE);
        // Non-video items get a null listener, so a recycled overlay drops the previous item's
        // handler.
        page.playOverlay.setOnClickListener(item.isVideo ? new VideoPlayClickListener(dialog, page, item) : null);
    }
}
