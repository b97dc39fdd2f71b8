/*
 * Builds, in code, one page of the photo preview for a video item: a full-size thumbnail, a video
 * view and a circular play button, stacked in the given FrameLayout. The video view and the play
 * button start hidden. Taps on the thumbnail go to the owning PhotoPreviewDialog through a
 * ThumbnailTapListener.
 */
package unnamed;

import kotlin.math.MathKt;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnelia.nice.R;

import java.util.Objects;

public final class VideoItemViewHolder extends RecyclerView.ViewHolder {
    public final ThumbnailView thumbnailView;
    public final VideoView videoView;
    public final FrameLayout playOverlay;
    public long itemId;
    public final PhotoPreviewDialog owner;
    public final FrameLayout container;

    public VideoItemViewHolder(PhotoPreviewDialog photoPreviewDialog, FrameLayout frameLayout) {
        super(frameLayout);
        this.owner = photoPreviewDialog;
        this.container = frameLayout;
        // The listener is built with the dialog and kind 1 so that thumbnail taps are reported to
        // the owner.
        ThumbnailView thumbnailView = new ThumbnailView(Objects.requireNonNull(frameLayout.getContext()), new ThumbnailTapListener(photoPreviewDialog, 1));
        thumbnailView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.thumbnailView = thumbnailView;
        VideoView videoView = new VideoView(frameLayout.getContext());
        // 8 is View.GONE; -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 17 is Gravity.CENTER,
        // so the video fills the width and is centered vertically.
        videoView.setVisibility(8);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 17));
        this.videoView = videoView;
        FrameLayout playButton = new FrameLayout(frameLayout.getContext());
        // Sizes are given in dp and converted with the screen density; at density 2.0 the button
        // is 132 px, the stroke 3 px and the icon 68 px.
        float screenDensity = frameLayout.getResources().getDisplayMetrics().density;
        int px = MathKt.roundToInt(66.0f * screenDensity);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is an oval, which a square size makes a circle, filled with translucent black
        // and ringed with a translucent white stroke.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(0x78000000);
        gradientDrawable.setStroke(MathKt.roundToInt(screenDensity * 1.5f), 0x55FFFFFF);
        playButton.setBackground(gradientDrawable);
        playButton.setLayoutParams(new FrameLayout.LayoutParams(px, px, 17));
        ImageView imageView = new ImageView(frameLayout.getContext());
        imageView.setImageResource(R.drawable.xh_ic_play_arrow);
        // -1 is opaque white, and SRC_IN tints every drawn pixel of the icon white.
        imageView.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        int playIconSize = MathKt.roundToInt(34.0f * screenDensity);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(playIconSize, playIconSize, 17));
        playButton.addView(imageView);
        playButton.setVisibility(8);
        this.playOverlay = playButton;
        // itemId starts at -1.
        this.itemId = -1L;
        // Children draw in the order they are added, so the play button sits above the video, and
        // the video above the thumbnail.
        frameLayout.addView(thumbnailView);
        frameLayout.addView(videoView);
        frameLayout.addView(playButton);
    }
}
