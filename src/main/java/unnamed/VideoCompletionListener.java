/*
 * When the inline MediaPlayer finishes, this hides the holder's video view and shows its thumbnail
 * and play overlay again. It clears the dialog's previewVideo only while that still points at this
 * holder's view, so a preview started elsewhere stays.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

/** A finished inline video gives its page back to the thumbnail and play button. */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoItemViewHolder holder;
    public final PhotoPreviewDialog dialog;

    public VideoCompletionListener(VideoItemViewHolder holder, PhotoPreviewDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        holder.videoView.setVisibility(View.GONE);
        holder.thumbnailView.setVisibility(View.VISIBLE);
        holder.playOverlay.setVisibility(View.VISIBLE);
        if (dialog.previewVideo == holder.videoView) {
            dialog.previewVideo = null;
        }
    }
}
