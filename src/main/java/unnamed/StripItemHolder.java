/*
 * Shows one selected item as a square thumbnail in the preview's strip. The constructor sizes the
 * frame and adds a center-cropped image. bind loads the thumbnail and sets the click action, while
 * bindSelection only redraws the border without reloading.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A thumbnail of the preview's selected-items strip; the shown page's item is outlined. */
public final class StripItemHolder extends RecyclerView.ViewHolder {
    public final PhotoPreviewDialog dialog;
    public final ImageView image;
    public MediaItem item;

    public StripItemHolder(PhotoPreviewDialog dialog, FrameLayout frame) {
        super(frame);
        this.dialog = dialog;
        float density = frame.getResources().getDisplayMetrics().density;
        int size = PhotoPreviewDialog.toPx(density, 52);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMarginEnd(PhotoPreviewDialog.toPx(density, 8));
        frame.setLayoutParams(lp);
        int pad = PhotoPreviewDialog.toPx(density, 2);
        // The padding leaves a ring around the image where the border set by bindSelection shows.
        frame.setPadding(pad, pad, pad, pad);
        image = new ImageView(frame.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        frame.addView(image);
    }

    public void bind(MediaItem item) {
        this.item = item;
        // Cleared first so a recycled holder shows no old thumbnail while the new one loads.
        image.setImageDrawable(null);
        itemView.setOnClickListener(new MenuClickAction(dialog, item, 3));
        dialog.thumbnailDecoder.load(item.uri, itemView.getLayoutParams().width, item.id, new ImageLoadCallback(0, dialog, image));
        bindSelection();
    }

    public void bindSelection() {
        // A currentPosition past the end leaves current null, and then no item is outlined.
        MediaItem current = dialog.currentPosition < dialog.items.size() ? dialog.items.get(dialog.currentPosition) : null;
        // A fresh drawable on every call, so an item that lost the selection is left with no
        // stroke.
        GradientDrawable border = new GradientDrawable();
        float density = itemView.getResources().getDisplayMetrics().density;
        if (item != null && current != null && current.id == item.id) {
            border.setStroke(PhotoPreviewDialog.toPx(density, 2), dialog.config.theme.accentColor);
        }
        itemView.setBackground(border);
    }
}
