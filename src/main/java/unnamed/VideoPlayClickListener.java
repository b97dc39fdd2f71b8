/*
 * Starts inline playback of a video item in the preview dialog. It stops any current video, hides
 * the thumbnail and play overlay, plays the item's uri in the holder's VideoView, and records that
 * view as the dialog's previewVideo.
 */
package unnamed;

import android.view.View;
import android.widget.VideoView;

public final class VideoPlayClickListener implements View.OnClickListener {
   public final PhotoPreviewDialog dialog;
   public final VideoItemViewHolder holder;
   public final MediaItem item;

   public VideoPlayClickListener(PhotoPreviewDialog host, VideoItemViewHolder viewHolder, MediaItem mediaData) {
      this.dialog = host;
      this.holder = viewHolder;
      this.item = mediaData;
   }

   @Override
   public final void onClick(View v) {
      PhotoPreviewDialog dialog = this.dialog;
      VideoItemViewHolder holder = this.holder;
      MediaItem item = this.item;
      // Called first, so only one video plays at a time.
      dialog.stopVideo();
      // 8 is View.GONE and 0 is View.VISIBLE, so the video view takes the thumbnail's place.
      holder.thumbnailView.setVisibility(8);
      holder.playOverlay.setVisibility(8);
      VideoView videoView = holder.videoView;
      videoView.setVisibility(0);
      videoView.setVideoURI(item.uri);
      // The completion listener gets both the holder and the dialog.
      videoView.setOnCompletionListener(new VideoCompletionListener(holder, dialog));
      videoView.start();
      dialog.previewVideo = videoView;
   }
}
