/*
 * Toggles both chrome bars together: if the top bar is more than half visible both fade out over
 * 160 ms, otherwise both fade in.
 */
package unnamed;

import android.view.View;

/** A tap on a preview page shows or hides the top and bottom chrome. */
public final class ThumbnailTapListener implements View.OnClickListener {
    public final PhotoPreviewDialog dialog;
    public final int kind;

    public ThumbnailTapListener(PhotoPreviewDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's alpha is read, so a tap while it is mid-fade at 0.6 still hides both
        // bars.
        float alpha = dialog.topChrome.getAlpha() > 0.5F ? 0.0F : 1.0F;
        dialog.topChrome.animate().alpha(alpha).setDuration(160L).start();
        dialog.bottomChrome.animate().alpha(alpha).setDuration(160L).start();
    }
}
