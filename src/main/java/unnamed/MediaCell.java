/*
 * A grid cell of the album picker sheet, built in code and reused for different items through
 * bind. Its children stack in add order: the full-size thumbnail at the bottom, the duration at
 * the bottom right and the badge at the top right, all sized from the screen density. The sheet
 * owns the selection list, theme, decoder and preview data. The cell reads them on each bind and
 * refresh and keeps no copy of its own.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import kotlin.math.MathKt;

/**
 * One grid cell: thumbnail, video duration and a selection badge showing the item's place in the
 * selection. A tap on the badge toggles the item; a tap elsewhere opens the preview at it.
 */
public final class MediaCell extends FrameLayout {
    public final AlbumPickerSheet sheet;
    public final ImageView thumbnail;
    public final TextView durationText;
    public final TextView badge;
    public MediaItem item;
    /**
     * Position passed to bind; openPreview hands it to the preview together with
     * sheet.currentItems.
     */
    public int index;

    public MediaCell(AlbumPickerSheet sheet, Context context) {
        super(context);
        this.sheet = sheet;
        // Sizes below are in dp, multiplied by density and rounded: at density 2.75, 6 dp is 16.5,
        // which rounds to 17 px.
        float density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(sheet.config.theme.surfaceColor);
        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT, so the thumbnail fills the cell; -2 below is WRAP_CONTENT.
        thumbnail.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        addView(thumbnail);
        durationText = new TextView(context);
        durationText.setTextSize(12.0F);
        durationText.setTextColor(0xFFFFFFFF);
        durationText.setShadowLayer(3.0F, 0.0F, 1.0F, 0x99000000);
        FrameLayout.LayoutParams durationLp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END);
        durationLp.setMargins(0, 0, MathKt.roundToInt(6 * density), MathKt.roundToInt(4 * density));
        durationText.setLayoutParams(durationLp);
        addView(durationText);
        badge = new TextView(context);
        badge.setTextSize(12.0F);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setGravity(Gravity.CENTER);
        // A square of 24 dp, which is 72 px at density 3; because width equals height, the OVAL
        // background drawn later is a circle.
        int badgeSize = MathKt.roundToInt(24 * density);
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END);
        badgeLp.setMargins(0, MathKt.roundToInt(6 * density), MathKt.roundToInt(6 * density), 0);
        badge.setLayoutParams(badgeLp);
        // A tap on an empty cell is ignored. The badge is redrawn only when toggleItem returns
        // true.
        badge.setOnClickListener(v -> {
            if (item != null && sheet.toggleItem(item)) {
                refreshSelection();
            }
        });
        addView(badge);
        // Taps on the badge stop at the badge's own listener, so only taps elsewhere open the
        // preview.
        setOnClickListener(v -> openPreview());
    }

    public void bind(MediaItem item, int index) {
        this.item = item;
        this.index = index;
        // INVISIBLE, unlike GONE, keeps the cell's space in the grid while hiding it.
        if (item == null) {
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Clears the previous item's picture first, so a reused cell does not show it while the
        // new thumbnail loads.
        thumbnail.setImageDrawable(null);
        sheet.thumbnailDecoder.load(item.uri, sheet.itemWidth, item.id, new ImageLoadCallback(0, sheet, thumbnail));
        if (item.isVideo) {
            // Duration is in ms: 125400 ms gives 125 s, shown as 2:05. Minutes are not folded into
            // hours, so 3725 s shows as 62:05.
            long seconds = item.duration / 1000L;
            durationText.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
            durationText.setVisibility(View.VISIBLE);
        } else {
            durationText.setVisibility(View.GONE);
        }
        refreshSelection();
    }

    /** The badge: its 1-based place in the selection (a filled circle), else an empty ring. */
    public void refreshSelection() {
        if (item == null) {
            return;
        }
        PickerTheme theme = sheet.config.theme;
        int place = -1;
        // Items are matched by id rather than identity, so an item rebuilt by a new query still
        // finds its place; if it is not found, place stays -1.
        for (int i = 0; i < sheet.selectedItems.size(); i++) {
            if (((MediaItem) sheet.selectedItems.get(i)).id == item.id) {
                place = i;
                break;
            }
        }
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (place >= 0) {
            circle.setColor(theme.accentColor);
            // With multi-select the first item selected shows 1; with single select, a check mark.
            badge.setText(sheet.config.multiSelect ? String.valueOf(place + 1) : "\u2713");
            badge.setTextColor(theme.onAccentColor);
        } else {
            // Unselected: no text, the theme's fill color and a ring 1.5 dp wide.
            circle.setColor(theme.fillColor);
            circle.setStroke(MathKt.roundToInt(1.5F * density), theme.strokeColor);
            badge.setText("");
        }
        badge.setBackground(circle);
        // Selected thumbnails are dimmed to 80% opacity.
        thumbnail.setAlpha(place >= 0 ? 0.8F : 1.0F);
    }

    private void openPreview() {
        if (item == null) {
            return;
        }
        // The preview gets the sheet's live lists, so a selection made inside it is seen by the
        // sheet.
        PhotoPreviewDialog preview = new PhotoPreviewDialog(sheet.activity, sheet.config, sheet.thumbnailDecoder,
                sheet.currentItems, index, sheet.selectedItems, sheet.resultListener, new MediaQueryTask(sheet, 0));
        // The confirm bar is refreshed once the preview closes, because the selection may have
        // changed inside it.
        preview.setOnDismissListener(d -> sheet.updateConfirmBar());
        preview.show();
    }
}
