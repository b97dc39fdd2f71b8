/*
 * One click listener class for several album-picker and preview actions, chosen by kind. Kind 0
 * opens a scrolling popup that lists every album, and kind 1 opens a one-row popup with an open
 * icon and a system-picker label. Kind 2 selects an album and closes the popup, and any other kind
 * jumps the preview dialog to an item. The popups built here attach kind 2 listeners to their
 * rows. The dialog and payload casts depend on kind, so a caller must pair each kind with the
 * matching dialog and payload types.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnelia.nice.R;

import java.util.Iterator;
import java.util.List;

public final class MenuClickAction implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 album list, 1 open-in menu, 2 album selection, anything else
     * preview jump.
     */
    public final int kind;
    public final Dialog dialog;
    /**
     * Its type depends on kind: a LinearLayout anchor, a FrameLayout anchor, an AlbumInfo or a
     * MediaItem.
     */
    public final Object payload;

    public MenuClickAction(Dialog host, Object extra, int kind) {
        this.kind = kind;
        this.dialog = host;
        this.payload = extra;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        Object obj = payload;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                // 弹出相册列表菜单
                AlbumPickerSheet sheet = (AlbumPickerSheet) dialog;
                LinearLayout anchor = (LinearLayout) obj;
                PickerConfig theme = sheet.config;
                Context actCtx = sheet.activity;
                // With no albums the click does nothing, so no empty popup is shown.
                if (!sheet.albums.isEmpty()) {
                    // Dismissing the old popup first keeps at most one popup stored in
                    // sheet.popupMenu.
                    if (sheet.popupMenu != null) sheet.popupMenu.dismiss();
                    // Each size below is given in dp and multiplied by density; at density 2.0 the
                    // 8 dp padding is 16 px.
                    float d = actCtx.getResources().getDisplayMetrics().density;
                    // 菜单容器
                    LinearLayout menuLayout = new LinearLayout(actCtx);
                    menuLayout.setOrientation(LinearLayout.VERTICAL);
                    menuLayout.setPadding(0, MathKt.roundToInt(8 * d), 0, MathKt.roundToInt(8 * d));
                    GradientDrawable menuBg = new GradientDrawable();
                    menuBg.setShape(GradientDrawable.RECTANGLE);
                    menuBg.setCornerRadius(18 * d);
                    menuBg.setColor(theme.theme.sheetBackground);
                    menuLayout.setBackground(menuBg);
                    menuLayout.setElevation(12 * d);
                    // Starts slightly small and transparent so the animate() call after showing
                    // can fade and scale it in.
                    menuLayout.setAlpha(0f);
                    menuLayout.setScaleX(0.94f);
                    menuLayout.setScaleY(0.94f);
                    
                    ScrollView sv = new ScrollView(actCtx);
                    sv.setVerticalScrollBarEnabled(false);
                    LinearLayout itemContainer = new LinearLayout(actCtx);
                    itemContainer.setOrientation(LinearLayout.VERTICAL);
                    for (AlbumInfo menuAlbum : (List<AlbumInfo>) sheet.albums) {
                        LinearLayout row = new LinearLayout(actCtx);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        row.setPadding(MathKt.roundToInt(14 * d), MathKt.roundToInt(8 * d),
                                MathKt.roundToInt(16 * d), MathKt.roundToInt(8 * d));
                        // Each row gets its own kind 2 listener carrying its album, so a tap
                        // selects that album.
                        row.setOnClickListener(new MenuClickAction(sheet, menuAlbum, 2));
                        
                        int thumbSize = MathKt.roundToInt(42 * d);
                        ImageView thumbNail = new ImageView(actCtx);
                        thumbNail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        thumbNail.setClipToOutline(true);
                        GradientDrawable thumbBg = new GradientDrawable();
                        thumbBg.setShape(GradientDrawable.RECTANGLE);
                        thumbBg.setCornerRadius(8 * d);
                        thumbBg.setColor(0x22888888);
                        thumbNail.setBackground(thumbBg);
                        thumbNail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                        if (menuAlbum.coverUri != null) {
                            // Asks for twice the view size in pixels, e.g. 84 dp worth at density
                            // 1 for a 42 dp view; rows without a cover just keep the background.
                            sheet.thumbnailDecoder.load(menuAlbum.coverUri, thumbSize * 2, menuAlbum.cacheKey, new ImageLoadCallback(0, sheet, thumbNail));
                        }
                        row.addView(thumbNail);

                        TextView nameTv = new TextView(actCtx);
                        nameTv.setText(menuAlbum.name);
                        nameTv.setTextSize(15f);
                        nameTv.setTextColor(theme.theme.titleColor);
                        // Bold marks the album whose id matches currentAlbumId.
                        nameTv.setTypeface(menuAlbum.id.equals(sheet.currentAlbumId) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                        nameTv.setMaxLines(1);
                        nameTv.setEllipsize(TextUtils.TruncateAt.END);
                        LinearLayout.LayoutParams nameLP = new LinearLayout.LayoutParams(-2, -2);
                        nameLP.setMarginStart(MathKt.roundToInt(12 * d));
                        nameTv.setLayoutParams(nameLP);
                        row.addView(nameTv);
                        
                        TextView countTv = new TextView(actCtx);
                        // The leading space separates the detail text from the name beside it.
                        countTv.setText(" " + menuAlbum.detail);
                        countTv.setTextSize(14f);
                        countTv.setTextColor(theme.theme.secondaryTextColor);
                        LinearLayout.LayoutParams countLP = new LinearLayout.LayoutParams(-2, -2);
                        countLP.setMarginStart(MathKt.roundToInt(4 * d));
                        countTv.setLayoutParams(countLP);
                        row.addView(countTv);
                        itemContainer.addView(row);
                    }
                    sv.addView(itemContainer);
                    // The height is 58 dp per album, capped at 55% of maxSheetHeight; e.g. 10
                    // albums at density 3 give 1740 px, which becomes 1100 px if maxSheetHeight is
                    // 2000.
                    int menuHeight = MathKt.roundToInt(sheet.albums.size() * 58 * d);
                    int maxH = MathKt.roundToInt(0.55f * sheet.maxSheetHeight);
                    int menuWidth = MathKt.roundToInt(0.68f * sheet.screenWidth);
                    menuLayout.addView(sv, new LinearLayout.LayoutParams(menuWidth, Math.min(menuHeight, maxH)));
                    
                    // The final true makes the popup focusable; the transparent background
                    // drawable lets outside-touch dismissal work on older platforms.
                    PopupWindow menuWin = new PopupWindow(menuLayout, MathKt.roundToInt(0.68f * sheet.screenWidth), -2, true);
                    menuWin.setOutsideTouchable(true);
                    menuWin.setElevation(16 * d);
                    menuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    sheet.popupMenu = menuWin;
                    // Shifts the popup left by 14% of the screen width and 6 dp below the anchor.
                    menuWin.showAsDropDown(anchor, -MathKt.roundToInt(0.14f * sheet.screenWidth), MathKt.roundToInt(6 * d));
                    
                    menuLayout.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(160).setInterpolator(new DecelerateInterpolator()).start();
                }
                break;
            case 1:
                // 弹出带打开图标的单项菜单
                AlbumPickerSheet sheetNew = (AlbumPickerSheet) dialog;
                FrameLayout menuAnchor = (FrameLayout) obj;
                PickerConfig cfg = sheetNew.config;
                Context ctx = sheetNew.activity;
                // Unlike case 0 this menu is always shown, since its single row does not depend on
                // albums.
                if (sheetNew.popupMenu != null) sheetNew.popupMenu.dismiss();
                float dens = ctx.getResources().getDisplayMetrics().density;
                LinearLayout mLayout = new LinearLayout(ctx);
                mLayout.setOrientation(LinearLayout.VERTICAL);
                mLayout.setPadding(MathKt.roundToInt(14 * dens), MathKt.roundToInt(8 * dens), MathKt.roundToInt(16 * dens), MathKt.roundToInt(8 * dens));
                GradientDrawable mBox = new GradientDrawable();
                mBox.setShape(GradientDrawable.RECTANGLE);
                mBox.setCornerRadius(16 * dens);
                mBox.setColor(cfg.theme.sheetBackground);
                mLayout.setBackground(mBox);
                mLayout.setElevation(12 * dens);
                mLayout.setAlpha(0f);
                mLayout.setScaleX(0.94f);
                mLayout.setScaleY(0.94f);
                
                LinearLayout mRow = new LinearLayout(ctx);
                mRow.setOrientation(LinearLayout.HORIZONTAL);
                mRow.setGravity(Gravity.CENTER_VERTICAL);
                mRow.setPadding(MathKt.roundToInt(4 * dens), MathKt.roundToInt(10 * dens), MathKt.roundToInt(4 * dens), MathKt.roundToInt(10 * dens));
                mRow.setOnClickListener(new SheetClickListener(sheetNew, 2));

                ImageView openIcon = new ImageView(ctx);
                openIcon.setImageResource(R.drawable.xh_ic_open_in_new);
                // SRC_IN tints the icon's opaque pixels with the accent color.
                openIcon.setColorFilter(cfg.theme.accentColor, PorterDuff.Mode.SRC_IN);
                int iconSz = MathKt.roundToInt(20 * dens);
                LinearLayout.LayoutParams openIconLp = new LinearLayout.LayoutParams(iconSz, iconSz);
                openIconLp.setMarginEnd(MathKt.roundToInt(12 * dens));
                openIcon.setLayoutParams(openIconLp);
                mRow.addView(openIcon);

                TextView openLabel = new TextView(ctx);
                openLabel.setText(cfg.strings.systemPicker);
                openLabel.setTextSize(15f);
                openLabel.setTextColor(cfg.theme.titleColor);
                openLabel.setMaxLines(1);
                openLabel.setEllipsize(TextUtils.TruncateAt.END);
                mRow.addView(openLabel);
                mLayout.addView(mRow);

                int sWidth = MathKt.roundToInt(0.62f * sheetNew.screenWidth);
                PopupWindow mWin = new PopupWindow(mLayout, sWidth, -2, true);
                mWin.setOutsideTouchable(true);
                mWin.setElevation(16 * dens);
                mWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
                sheetNew.popupMenu = mWin;
                // Lines up the popup's right edge with the anchor's; e.g. a 600 px popup over a
                // 100 px anchor moves 500 px left.
                mWin.showAsDropDown(menuAnchor, -(sWidth - menuAnchor.getWidth()), MathKt.roundToInt(6 * dens));
                mLayout.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(160).setInterpolator(new DecelerateInterpolator()).start();
                break;
            case 2:
                // 选中相册并关闭菜单
                AlbumPickerSheet picker = (AlbumPickerSheet) dialog;
                AlbumInfo albumData = (AlbumInfo) obj;
                // The popup is dismissed after selection, so selectAlbum runs while it is still
                // shown.
                picker.selectAlbum(albumData);
                if (picker.popupMenu != null) picker.popupMenu.dismiss();
                break;
            default:
                // 跳转到所点的媒体项
                PhotoPreviewDialog prev = (PhotoPreviewDialog) dialog;
                MediaItem target = (MediaItem) obj;
                // idx stays -1 if no item in prev.items has the target's id (compared with ==).
                int idx = -1;
                int itemPosition = 0;
                Iterator<MediaItem> it = prev.items.iterator();
                while (it.hasNext()) {
                    if (it.next().id == target.id) {
                        idx = itemPosition;
                        break;
                    }
                    itemPosition++;
                }
                // Nothing happens when the item is missing or already current, so playback is not
                // stopped needlessly.
                if (idx >= 0 && idx != prev.currentPosition) {
                    prev.stopVideo();
                    prev.currentPosition = idx;
                    RecyclerView rv = prev.recyclerView;
                    if (rv == null) {
                        // recyclerView is a late-initialized property; reading it before it is set
                        // throws instead of scrolling.
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    rv.scrollToPosition(idx);
                    prev.updateSelectionUi();
                }
                break;
        }
    }
}
