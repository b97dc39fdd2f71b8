/*
 * Runs a full-screen media picker inside a translucent dialog. onCreate builds the whole view tree
 * in code, parks the sheet off-screen and posts SheetAction 3. It then either shows a permission
 * prompt or starts loadAlbums. applySheetOffset derives every visual that follows the sheet's
 * position, and animateSheetOffset animates that offset, cancelling any earlier animation.
 * toggleItem edits selectedItems and refreshes the confirm bar, and confirmSelection passes the
 * chosen uris to dismissWith, which slides the sheet out once. onWindowFocusChanged re-reads the
 * permission state and reloads when it changes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Full-screen translucent dialog hosting a draggable media-picker sheet. sheetOffset is the
 * sheet's translationY in pixels: 0 is fully expanded and maxSheetHeight (the screen height) is
 * fully off-screen. View fields stay null until onCreate, and every null guard below ends in a
 * throw, so touching views before onCreate fails loudly.
 */
public final class AlbumPickerSheet extends Dialog {
   /**
    * Only confirmSelection sets this, to true, just before it asks to dismiss; nothing in this
    * class resets it.
    */
   public boolean confirmed;
   /**
    * Only dismissWith sets this, and it stays true from then on.
    */
   public boolean dismissing;
   public float sheetOffset;
   /**
    * The radius in px that the outline was last invalidated for. It starts at 0, and
    * applySheetOffset compares each new radius against it.
    */
   public float outlineRadius;
   /**
    * 0 until onCreate sets it to 42% of the screen height; applySheetOffset treats anything under
    * 1 as 1.
    */
   public float peekHeight;
   /**
    * 0 before onCreate, so until then every offset is coerced to 0.
    */
   public int maxSheetHeight;
   public int screenWidth;
   /**
    * Cell width in px, set in onCreate: the screen width minus the gaps, shared among spanCount
    * columns, at least 1.
    */
   public int itemWidth;
   public int itemSpacing;
   /**
    * System bar insets in px, 0 until set. applyInsetPadding and updateFastScrollThumb both read
    * them, so the paddings need applyInsetPadding again whenever they change.
    */
   public int topInset;
   public int bottomInset;
   public View scrimView;
   public DragDismissLayout sheetContainer;
   public View dragHandlePill;
   public LinearLayout limitedBanner;
   public FrameLayout topBarContainer;
   public TextView albumTitleText;
   public RecyclerView recyclerView;
   public LinearLayout emptyStateContainer;
   public FrameLayout bottomConfirmBar;
   public TextView confirmButton;
   public FrameLayout fastScrollThumb;
   public TextView dateBubbleView;
   /**
    * May be null; when it is set, dismissWith closes it.
    */
   public PopupWindow popupMenu;
   /**
    * Only the latest limit toast is kept, so toggleItem can cancel it before showing the next one.
    */
   public Toast limitToast;
   /**
    * The latest animator started by animateSheetOffset. It stays referenced after it ends, and
    * cancelling a finished ValueAnimator has no effect.
    */
   public ValueAnimator sheetAnimator;
   public final Activity activity;
   public final PickerConfig config;
   /**
    * Both flags can change after construction: onWindowFocusChanged rewrites them when the
    * permission state changes.
    */
   public boolean showLimitedBanner;
   public boolean permissionDenied;
   public final MediaResultListener resultListener;
   public final ThumbnailCache thumbnailCache;
   public final PickerSessionReset sessionReset;
   public final Callable0 manageAccessAction;
   public final SystemPickerLauncher systemPickerLauncher;
   /**
    * Its call() result is used as a kotlin.Pair of two Booleans: denied first, limited second.
    */
   public final DispatchTask permissionStateProvider;
   public final Handler handler;
   public final ThumbnailDecoder thumbnailDecoder;
   public final PathInterpolator interpolator;
   /**
    * These start empty. albumItems maps an album id to that album's item list, and currentItems is
    * the list for currentAlbumId.
    */
   public List albums;
   public Map albumItems;
   public String currentAlbumId;
   public List currentItems;
   /**
    * Chosen items in the order they were picked; confirmSelection reports them in this order.
    */
   public final ArrayList selectedItems;
   public final PagedGridAdapter mediaAdapter;
   /**
    * updateFastScrollThumb removes any pending run of this task from handler while it updates the
    * bubble.
    */
   public final SheetAction hideBubbleTask;

   public AlbumPickerSheet(Activity activity, PickerConfig config, boolean showLimitedBanner, boolean permissionDenied, MediaResultListener resultListener, ThumbnailCache thumbnailCache, PickerSessionReset sessionReset, Callable0 manageAccessAction, SystemPickerLauncher systemPickerLauncher, DispatchTask permissionStateProvider) {
      // The translucent theme lets the activity behind show through; the scrim built in onCreate
      // is what darkens it.
      super(activity, android.R.style.Theme_Translucent_NoTitleBar);
      this.activity = activity;
      this.config = config;
      this.showLimitedBanner = showLimitedBanner;
      this.permissionDenied = permissionDenied;
      this.resultListener = resultListener;
      this.thumbnailCache = thumbnailCache;
      this.sessionReset = sessionReset;
      this.manageAccessAction = manageAccessAction;
      this.systemPickerLauncher = systemPickerLauncher;
      this.permissionStateProvider = permissionStateProvider;
      // Bound to the main looper so posted tasks such as hideBubbleTask run on the UI thread that
      // owns the views.
      this.handler = new Handler(Looper.getMainLooper());
      this.thumbnailDecoder = new ThumbnailDecoder(activity);
      // Control points (0.22, 1) and (0.36, 1) give a fast start and a long, soft settle.
      this.interpolator = new PathInterpolator(0.22F, 1.0F, 0.36F, 1.0F);
      this.albums = CollectionsKt.emptyList();
      this.albumItems = MapsKt.emptyMap();
      // Sentinel album id; isAllMediaSelected compares against this exact string, so the two must
      // stay in step.
      this.currentAlbumId = "__all_media__";
      this.currentItems = CollectionsKt.emptyList();
      this.selectedItems = new ArrayList<>();
      this.mediaAdapter = new PagedGridAdapter(this);
      this.hideBubbleTask = new SheetAction(this, 1);
   }

   // Bit 2 of the flags selects the shorter default duration.
   public static void animateSheet(AlbumPickerSheet controller, float target, int flags) {
      // Flags 2 or 3 give 260 ms and flags 0 or 1 give 300 ms; no end callback is passed.
      controller.animateSheetOffset(target, (flags & 2) != 0 ? 260L : 300L, null);
   }

   /**
    * Cancels any running sheet animation first, so two animators never write sheetOffset at once.
    * The target is coerced into the bounds 0 and maxSheetHeight.
    */
   public final void animateSheetOffset(float target, long duration, DispatchTask onEnd) {
      ValueAnimator runningAnimator = this.sheetAnimator;
      if (runningAnimator != null) {
         runningAnimator.cancel();
      }

      float start = this.sheetOffset;
      // With maxSheetHeight 2400, a target of 3000 ends at 2400 and a target of -50 ends at 0.
      float end = RangesKt.coerceIn(target, 0.0F, this.maxSheetHeight);
      // A move under one pixel is applied at once, and onEnd still runs, synchronously, so callers
      // can rely on it firing without an animation.
      if (Math.abs(end - start) < 1.0F) {
         this.applySheetOffset(end);
         if (onEnd != null) {
            onEnd.call();
         }
         return;
      }

      // Starting from the current sheetOffset lets a new animation continue from wherever a
      // cancelled one stopped.
      ValueAnimator animator = ValueAnimator.ofFloat(start, end);
      animator.setDuration(duration);
      animator.setInterpolator(this.interpolator);
      animator.addUpdateListener(new OffsetUpdateListener(this, 0));
      if (onEnd != null) {
         animator.addListener(new AnimationEndListener(onEnd));
      }

      animator.start();
      // Stored only after start so the next call can cancel it.
      this.sheetAnimator = animator;
   }

   /**
    * Derives every offset-dependent visual from one value. With maxSheetHeight 2400, peek is 1008.
    * At offset 504: expandFraction 0.5, scrim 1, handle alpha 1 - 0.9 = 0.1, top bar alpha (0.5 -
    * 0.35) / 0.65 ≈ 0.23, corner radius half the themed radius.
    */
   public final void applySheetOffset(float target) {
      // Coerced here as well because onCreate and onWindowFocusChanged call this directly, not
      // only through animateSheetOffset.
      float offset = RangesKt.coerceIn(target, 0.0F, this.maxSheetHeight);
      this.sheetOffset = offset;
      View sheet = this.sheetContainer;
      if (sheet == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sheetContainer");
         throw null;
      }

      // Only the sheet moves; the scrim and the confirm bar are its siblings in the root and stay
      // in place.
      sheet.setTranslationY(offset);
      float density = this.activity.getResources().getDisplayMetrics().density;
      // With peek 1008, the fraction below is 1 at offset 0, 0.5 at 504 and 0 from 1008 onward.
      float peek = this.peekHeight;
      // Keeps the division below finite when peekHeight is 0.
      if (peek < 1.0F) {
         peek = 1.0F;
      }

      // 1 when fully expanded, 0 at the peek height.
      float expandFraction = RangesKt.coerceIn(1.0F - offset / peek, 0.0F, 1.0F);
      float scrimAlpha;
      // The scrim stays fully opaque from expanded down to the peek, then fades linearly to 0 at
      // maxSheetHeight. At offset 1704 with peek 1008 and max 2400: 1 - 696 / 1392 = 0.5.
      if (offset <= peek) {
         scrimAlpha = 1.0F;
      } else {
         // A floor of 1 avoids dividing by zero when maxSheetHeight is at or near the peek.
         float range = this.maxSheetHeight - peek;
         scrimAlpha = RangesKt.coerceIn(1.0F - (offset - peek) / (range < 1.0F ? 1.0F : range), 0.0F, 1.0F);
      }

      View scrim = this.scrimView;
      if (scrim == null) {
         Intrinsics.throwUninitializedPropertyAccessException("scrimView");
         throw null;
      }

      scrim.setAlpha(scrimAlpha);
      View confirmBar = this.bottomConfirmBar;
      if (confirmBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bottomConfirmBar");
         throw null;
      }

      // The confirm bar lives in the root, not the sheet, so it does not move with the sheet; it
      // fades with the scrim instead, but only while shown with a selection, so updateConfirmBar's
      // own show and hide animations keep control of its alpha otherwise.
      if (confirmBar.getVisibility() == 0 && !this.selectedItems.isEmpty()) {
         View bar = this.bottomConfirmBar;
         if (bar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomConfirmBar");
            throw null;
         }

         bar.setAlpha(scrimAlpha);
      }

      // The themed radius is in dp. It reaches 0 at full expansion and its full value at or below
      // the peek.
      float radius = (1.0F - expandFraction) * (this.config.theme.cornerRadius * density);
      // invalidateOutline makes the view query its outline provider again; skipping changes of
      // 0.25 px or less avoids doing that on every animation frame.
      if (Math.abs(radius - this.outlineRadius) > 0.25F) {
         // With cornerRadius 16 dp at density 3, the full radius is 48 px; at expandFraction 0.25
         // it is 0.75 × 48 = 36 px.
         this.outlineRadius = radius;
         View container = this.sheetContainer;
         if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sheetContainer");
            throw null;
         }

         container.invalidateOutline();
      }

      // At expandFraction 0.25 the handle alpha is 1 - 0.45 = 0.55; at 0 it is fully opaque.
      View handle = this.dragHandlePill;
      if (handle == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dragHandlePill");
         throw null;
      }

      // The drag handle is gone once expandFraction passes about 0.56 (1 / 1.8).
      handle.setAlpha(RangesKt.coerceIn(1.0F - 1.8F * expandFraction, 0.0F, 1.0F));
      float topBarAlpha;
      // While permission is denied the top bar stays fully visible at any offset, so its back
      // button is always reachable.
      if (this.permissionDenied) {
         topBarAlpha = 1.0F;
      } else {
         // The top bar starts appearing at expandFraction 0.35 and is opaque at 1.
         topBarAlpha = RangesKt.coerceIn((expandFraction - 0.35F) / 0.65F, 0.0F, 1.0F);
      }

      View topBar = this.topBarContainer;
      if (topBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("topBarContainer");
         throw null;
      }

      topBar.setAlpha(topBarAlpha);
      View topBar1 = this.topBarContainer;
      if (topBar1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("topBarContainer");
         throw null;
      }

      // 4 is INVISIBLE: the bar keeps its layout space but stops taking touches once nearly
      // transparent.
      topBar1.setVisibility(topBarAlpha > 0.02F ? 0 : 4);
      // At density 3, alpha 0 places the bar 42 px up and alpha 0.5 places it 21 px up.
      View topBar2 = this.topBarContainer;
      if (topBar2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("topBarContainer");
         throw null;
      }

      // Slides from 14 dp above its place at alpha 0 to its place at alpha 1.
      topBar2.setTranslationY(14.0F * density * -(1.0F - topBarAlpha));
   }

   /**
    * Recomputes paddings that depend on system insets and banner visibility; call it after either
    * changes. With density 3 and bottomInset 48 px the list's bottom padding is 276 + 48 = 324 px,
    * which leaves room for the confirm bar.
    */
   public final void applyInsetPadding() {
      View topBar = this.topBarContainer;
      if (topBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("topBarContainer");
         throw null;
      }

      // At density 3 with a 72 px topInset, the top padding is 30 + 72 = 102 px and each side is
      // 42 px.
      int horizontal = this.dpToPx(14);
      int top = this.topInset;
      topBar.setPadding(horizontal, this.dpToPx(10) + top, this.dpToPx(14), this.dpToPx(14));
      View banner = this.limitedBanner;
      if (banner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("limitedBanner");
         throw null;
      }

      ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
      // The cast holds because onCreate gives the banner FrameLayout.LayoutParams.
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
      // At density 3 with a 72 px topInset, the banner's top margin is 186 + 72 = 258 px.
      int bannerTop = this.topInset;
      // The banner sits 62 dp below the top inset, under the top bar.
      lp.topMargin = this.dpToPx(62) + bannerTop;
      View banner1 = this.limitedBanner;
      if (banner1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("limitedBanner");
         throw null;
      }

      banner1.setLayoutParams(lp);
      View banner2 = this.limitedBanner;
      if (banner2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("limitedBanner");
         throw null;
      }

      // The list clears the banner when it is VISIBLE (0), otherwise only the top bar.
      int listTop = this.dpToPx(banner2.getVisibility() == 0 ? 64 : 24);
      // At density 3 the list's top padding is 192 px with the banner and 72 px without it.
      View list = this.recyclerView;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }

      int bottom = this.bottomInset;
      list.setPadding(0, listTop, 0, this.dpToPx(92) + bottom);
      View confirmBar = this.bottomConfirmBar;
      if (confirmBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bottomConfirmBar");
         throw null;
      }

      // Adding bottomInset keeps the button above the navigation bar: at density 3 with a 48 px
      // inset, the bottom padding is 48 + 48 = 96 px.
      confirmBar.setPadding(this.dpToPx(16), this.dpToPx(12), this.dpToPx(16), this.dpToPx(16) + this.bottomInset);
   }

   /**
    * Empty selection does nothing. Uris are passed in selection order.
    */
   public final void confirmSelection() {
      ArrayList selected = this.selectedItems;
      if (selected.isEmpty()) {
         return;
      }

      // collectionSizeOrDefault returns the list's own size, so the result list is sized to the
      // selection.
      ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
      int size = selected.size();
      int i = 0;
      while (i < size) {
         Object item = selected.get(i);
         i++;
         // Each selected element is cast to MediaItem, and only its uri is passed on.
         results.add(((MediaItem) item).uri);
      }

      this.confirmed = true;
      // dismissWith ignores the request once a dismissal has begun, so the uris travel only if
      // this is the first dismiss.
      this.dismissWith(new DispatchTask(1, this, results));
   }

   /**
    * The dismissing flag turns repeated requests, such as a scrim tap and a back key together,
    * into no-ops; this class never clears it, so a controller dismisses only once. The album popup
    * is closed first so it does not outlive the sheet, then the sheet slides off-screen over 230
    * ms before onDismissed is dispatched.
    */
   public final void dismissWith(Callable0 onDismissed) {
      if (this.dismissing) {
         return;
      }

      this.dismissing = true;
      PopupWindow popup = this.popupMenu;
      if (popup != null) {
         popup.dismiss();
      }

      // The slide takes 230 ms. If the sheet is already within 1 px of off-screen,
      // animateSheetOffset runs the end task at once.
      this.animateSheetOffset(this.maxSheetHeight, 230L, new DispatchTask(0, this, onDismissed));
   }

   /**
    * Scales dp by screen density and rounds the product. At density 2.75, 14 dp gives
    * 38.5 before rounding.
    */
   public final int dpToPx(int dp) {
      // roundToInt rounds 38.5 up to 39; at density 3, 14 dp is exactly 42 px.
      return MathKt.roundToInt(dp * this.activity.getResources().getDisplayMetrics().density);
   }

   /**
    * True only when the header feature is on and the all-media sentinel is the current album.
    */
   public final boolean isAllMediaSelected() {
      // areEqual compares by value and accepts null, so any other album id, or the feature turned
      // off, gives false.
      return this.config.showAllMediaHeader && Intrinsics.areEqual(this.currentAlbumId, "__all_media__");
   }

   /**
    * Each call starts a new worker thread; repeated calls start more than one load.
    */
   public final void loadAlbums() {
      MediaQueryTask task = new MediaQueryTask(this, 2);
      new DecoderThread(task).start();
   }

   /**
    * Shape 1 is OVAL for round buttons and 0 is RECTANGLE with 22 dp corners. The stroke is at
    * least 1 px so it stays visible at low density, and its colour is one of two constants chosen
    * by darkMode.
    */
   public final GradientDrawable createRoundedDrawable(float density, boolean circle) {
      PickerConfig config = this.config;
      int strokeColor = config.theme.darkMode ? 587202559 : 369098752;
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(circle ? 1 : 0);
      if (!circle) {
         // At density 3 the corners are 66 px.
         drawable.setCornerRadius(22.0F * density);
      }

      drawable.setColor(config.theme.surfaceColor);
      int strokeWidth = MathKt.roundToInt(1.0F * density);
      // At density 0.4 the rounded width is 0 and is raised to 1 px; at density 3 it is 3 px.
      drawable.setStroke(strokeWidth < 1 ? 1 : strokeWidth, strokeColor);
      return drawable;
   }

   /**
    * Only cells attached to the RecyclerView are refreshed. The button then reads, for example,
    * "Confirm (3)".
    */
   public final void updateConfirmBar() {
      ViewGroup list = this.recyclerView;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }

      // Only the children currently attached to the list are visited.
      int childCount = list.getChildCount();
      for (int i = 0; i < childCount; i++) {
         ViewGroup list1 = this.recyclerView;
         if (list1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         }

         View child = list1.getChildAt(i);
         if (child != null) {
            RecyclerView recycler = this.recyclerView;
            if (recycler == null) {
               Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
               throw null;
            }

            RecyclerView.ViewHolder holder = recycler.getChildViewHolder(child);
            // A section holder carries several cells and a grid holder one; holders of any other
            // type are left as they are.
            if (holder instanceof SectionViewHolder) {
               Iterator iterator = ((SectionViewHolder) holder).cells.iterator();
               while (iterator.hasNext()) {
                  Object cell = iterator.next();
                  ((MediaCell) cell).refreshSelection();
               }
            } else if (holder instanceof GridCellHolder) {
               ((GridCellHolder) holder).cell.refreshSelection();
            }
         }
      }

      int size = this.selectedItems.size();
      float density = this.activity.getResources().getDisplayMetrics().density;
      if (size > 0) {
         TextView button = this.confirmButton;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmButton");
            throw null;
         }

         button.setText(this.config.strings.confirm + " (" + size + ")");
         View confirmBar = this.bottomConfirmBar;
         if (confirmBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomConfirmBar");
            throw null;
         }

         // The entry animation runs on a hidden-to-shown change, and again while the bar is not
         // fully shown (a hide animation may be fading it); later selections only update the text.
         if (confirmBar.getVisibility() != 0 || confirmBar.getAlpha() < 1.0F) {
            View bar = this.bottomConfirmBar;
            if (bar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("bottomConfirmBar");
               throw null;
            }

            bar.setVisibility(0);
            View bar1 = this.bottomConfirmBar;
            if (bar1 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("bottomConfirmBar");
               throw null;
            }

            // Fades to alpha 1 and slides back to translation 0 over 180 ms, undoing the hidden
            // state set in onCreate and by the hide animation below.
            bar1.animate().alpha(1.0F).translationY(0.0F).setDuration(180L).start();
         }
      } else {
         View confirmBar = this.bottomConfirmBar;
         if (confirmBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomConfirmBar");
            throw null;
         }

         // A bar that is already hidden is not animated again, so an empty selection changes
         // nothing visible.
         if (confirmBar.getVisibility() == 0) {
            View bar = this.bottomConfirmBar;
            if (bar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("bottomConfirmBar");
               throw null;
            }

            // Slides 48 dp down while fading over 160 ms, then runs SheetAction 2.
            bar.animate().alpha(0.0F).translationY(48.0F * density).setDuration(160L)
                  .withEndAction(new SheetAction(this, 2)).start();
         }
      }
   }

   /**
    * An album id with no entry in albumItems is treated as an empty list.
    */
   public final void selectAlbum(AlbumInfo album) {
      // The id is stored first because isAllMediaSelected below reads currentAlbumId.
      String albumId = this.currentAlbumId = album.id;
      List items = (List) this.albumItems.get(albumId);
      this.currentItems = items == null ? CollectionsKt.emptyList() : items;
      TextView title = this.albumTitleText;
      if (title == null) {
         Intrinsics.throwUninitializedPropertyAccessException("albumTitleText");
         throw null;
      }

      // A default album shows the configured default title instead of its own name.
      title.setText(album.isDefault ? this.config.strings.defaultTitle : album.name);
      // An empty album shows the empty-state message, except in the all-media view, which keeps
      // the grid.
      if (this.currentItems.isEmpty() && !this.isAllMediaSelected()) {
         View list = this.recyclerView;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         }

         // 8 is GONE, so the empty list takes no space while the message shows; 0 below is
         // VISIBLE.
         list.setVisibility(8);
         this.showEmptyState();
      } else {
         View emptyState = this.emptyStateContainer;
         if (emptyState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyStateContainer");
            throw null;
         }

         emptyState.setVisibility(8);
         View list = this.recyclerView;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         }

         list.setVisibility(0);
      }

      // The whole list changed, so every row is rebound. selectedItems is not touched, so a
      // selection carries across album switches.
      this.mediaAdapter.notifyDataSetChanged();
      RecyclerView recycler = this.recyclerView;
      if (recycler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }

      // Every album switch starts again at the top.
      recycler.scrollToPosition(0);
   }

   /**
    * Clears earlier children, such as the permission prompt, before adding the message. Gravity 17
    * is CENTER.
    */
   public final void showEmptyState() {
      ViewGroup emptyState = this.emptyStateContainer;
      if (emptyState == null) {
         Intrinsics.throwUninitializedPropertyAccessException("emptyStateContainer");
         throw null;
      }

      emptyState.removeAllViews();
      View emptyState1 = this.emptyStateContainer;
      if (emptyState1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("emptyStateContainer");
         throw null;
      }

      emptyState1.setVisibility(0);
      ViewGroup emptyState2 = this.emptyStateContainer;
      if (emptyState2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("emptyStateContainer");
         throw null;
      }

      // A new TextView is built on every call, since removeAllViews above dropped the earlier one.
      TextView message = new TextView(this.activity);
      PickerConfig config = this.config;
      message.setText(config.strings.emptyAlbum);
      // The message uses 15 sp text in the theme's secondary text colour.
      message.setTextSize(15.0F);
      message.setTextColor(config.theme.secondaryTextColor);
      message.setGravity(17);
      emptyState2.addView(message);
   }

   /**
    * Items match by id. Returns false only when the selection limit blocks an add. Removal is
    * always allowed, even at the limit.
    */
   public final boolean toggleItem(MediaItem item) {
      // The loop yields the index of the first selected item with the same id, or -1. With ids [5,
      // 9] selected, toggling id 9 gives index 1.
      ArrayList selected = this.selectedItems;
      int size = selected.size();
      int index = 0;
      int i = 0;
      while (true) {
         if (i >= size) {
            index = -1;
            break;
         }

         Object current = selected.get(i);
         i++;
         if (((MediaItem) current).id == item.id) {
            break;
         }

         index++;
      }

      if (index >= 0) {
         // Removing by index, so toggling id 9 in the example above leaves [5].
         selected.remove(index);
         this.updateConfirmBar();
         return true;
      }

      PickerConfig config = this.config;
      // Single-select replaces the current choice and ignores maxSelection.
      if (!config.multiSelect) {
         // In single-select, a tap on a new item replaces the old choice; a tap on the chosen item
         // already removed it above.
         selected.clear();
         selected.add(item);
         this.updateConfirmBar();
         return true;
      }

      Integer maxSelection = config.maxSelection;
      // With maxSelection 3 and three items chosen, a fourth add is refused and a null
      // maxSelection means no limit. The replace below is case-sensitive, so "Pick up to {max}"
      // becomes "Pick up to 3".
      if (maxSelection != null && selected.size() >= maxSelection.intValue()) {
         // The message is built from maxSelectionMessage, the "{max}" token and the limit.
         String message = StringsKt.replace(config.strings.maxSelectionMessage, "{max}", String.valueOf(maxSelection.intValue()), false);
         Toast previous = this.limitToast;
         // The previous toast is cancelled so repeated taps at the limit do not queue up toasts.
         if (previous != null) {
            previous.cancel();
         }

         // 0 is Toast.LENGTH_SHORT.
         Toast toast = Toast.makeText(this.activity, message, 0);
         toast.show();
         this.limitToast = toast;
         return false;
      }

      selected.add(item);
      this.updateConfirmBar();
      return true;
   }

   /**
    * progress runs from 0 to 1 along a track from topInset + 72 dp down to the track height - 104
    * dp - bottomInset. If the track is shorter than that, its span becomes 1 px. With density 3,
    * height 2400 and no insets: 216 + 1872 × 0.5 = 1152, so translation is 936 (the thumb's layout
    * top margin is also 72 dp).
    */
   public final void updateFastScrollThumb(float progress, boolean showDateBubble) {
      float density = this.activity.getResources().getDisplayMetrics().density;
      View thumb = this.fastScrollThumb;
      if (thumb == null) {
         Intrinsics.throwUninitializedPropertyAccessException("fastScrollThumb");
         throw null;
      }

      // The thumb's parent is the track, and its height bounds the thumb's travel.
      ViewParent parent = thumb.getParent();
      View track;
      if (parent instanceof View) {
         track = (View) parent;
      } else {
         track = null;
      }

      // Nothing moves until the thumb has a View parent.
      if (track == null) {
         return;
      }

      int height = track.getHeight();
      float thumbHeight = 72.0F * density;
      float topLimit = this.topInset + thumbHeight;
      // Before the track is laid out its height is 0, so bottomLimit falls below minBottom and the
      // span becomes 1 px.
      float bottomLimit = height - 104.0F * density - this.bottomInset;
      float minBottom = topLimit + 1.0F;
      // Callers keep progress between 0 and 1; this line does not clamp it.
      float position = ((bottomLimit < minBottom ? minBottom : bottomLimit) - topLimit) * progress + topLimit;
      View thumb1 = this.fastScrollThumb;
      if (thumb1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("fastScrollThumb");
         throw null;
      }

      float translation = position - thumbHeight;
      thumb1.setTranslationY(translation);
      View bubble = this.dateBubbleView;
      if (bubble == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dateBubbleView");
         throw null;
      }

      // The date bubble takes the same offset as the thumb, and since both have a 72 dp top
      // margin, the two stay level.
      bubble.setTranslationY(translation);
      RecyclerView recycler = this.recyclerView;
      if (recycler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }

      RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
      GridLayoutManager gridManager;
      if (layoutManager instanceof GridLayoutManager) {
         gridManager = (GridLayoutManager) layoutManager;
      } else {
         gridManager = null;
      }

      // Only a GridLayoutManager gives a position to read the date from.
      if (gridManager == null) {
         return;
      }

      // The grid's first visible cell gives the adapter position; -1, when no cell is found, is
      // raised to 0 below.
      View firstVisible = gridManager.findViewByPosition(gridManager.findFirstVisibleItemPosition());
      int adapterPosition;
      if (firstVisible == null) {
         adapterPosition = -1;
      } else {
         adapterPosition = layoutManager.getPosition(firstVisible);
      }

      if (adapterPosition < 0) {
         adapterPosition = 0;
      }

      // Map the adapter position past the header row to an index in the current item list.
      if (this.isAllMediaSelected()) {
         if (adapterPosition == 0) {
            // Position 0 is the header row and maps to the first item.
            adapterPosition = 0;
         } else {
            // With spanCount 4 the header row carries up to (4 - 1) × 2 = 6 items, so adapter
            // position 5 maps to item index 4 + 6 = 10.
            int headerItems = this.isAllMediaSelected() ? Math.min(this.currentItems.size(), (this.config.spanCount - 1) * 2) : 0;
            adapterPosition--;
            adapterPosition += headerItems;
         }
      }

      int lastIndex = this.currentItems.size() - 1;
      // The index is bounded to 0 and size - 1 (0 for an empty list); the null check below covers
      // the case where no item is found.
      MediaItem item = (MediaItem) CollectionsKt.getOrNull(this.currentItems, RangesKt.coerceIn(adapterPosition, 0, lastIndex < 0 ? 0 : lastIndex));
      if (showDateBubble && item != null) {
         long dateAdded = item.dateAdded;
         String label;
         // dateAdded is in seconds, hence × 1000. Zero or a negative value gives an empty label,
         // and the bubble is left as it is.
         if (dateAdded <= 0L) {
            label = "";
         } else {
            Date date = new Date(dateAdded * 1000L);
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            Locale rootLocale = Locale.ROOT;
            String lowerLanguage = language.toLowerCase(rootLocale);
            lowerLanguage.startsWith("zh");
            // Full month name and year in the default locale.
            label = new SimpleDateFormat("MMMM yyyy", locale).format(date);
         }

         if (label.length() > 0) {
            // A pending hide is cancelled so the bubble stays up while dragging.
            this.handler.removeCallbacks(this.hideBubbleTask);
            TextView bubbleText = this.dateBubbleView;
            if (bubbleText == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dateBubbleView");
               throw null;
            }

            bubbleText.setText(label);
            View bubble1 = this.dateBubbleView;
            if (bubble1 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dateBubbleView");
               throw null;
            }

            // A bubble that is already visible only gets new text; a hidden one is made visible
            // and faded in over 120 ms.
            if (bubble1.getVisibility() != 0) {
               View bubble2 = this.dateBubbleView;
               if (bubble2 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("dateBubbleView");
                  throw null;
               }

               bubble2.setVisibility(0);
               View bubble3 = this.dateBubbleView;
               if (bubble3 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("dateBubbleView");
                  throw null;
               }

               bubble3.animate().alpha(1.0F).setDuration(120L).start();
            }
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // 1 is FEATURE_NO_TITLE. -1 below is MATCH_PARENT.
      this.requestWindowFeature(1);
      Window window = this.getWindow();
      PickerConfig config = this.config;
      if (window != null) {
         // A transparent window background leaves the scrim as the only thing that darkens the
         // activity behind.
         window.setBackgroundDrawable(new ColorDrawable(0));
         window.setLayout(-1, -1);
         // Content is laid out behind the system bars, so the window adds no padding for them; the
         // insets listener set on root below receives the insets instead.
         WindowCompat.setDecorFitsSystemWindows(window, false);
         // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the transparent status
         // and navigation bar colours below need in order to take effect.
         window.addFlags(Integer.MIN_VALUE);
         window.setStatusBarColor(0);
         window.setNavigationBarColor(0);
         if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets the window extend into a
            // cutout on the short edges.
            attributes.layoutInDisplayCutoutMode = 1;
            window.setAttributes(attributes);
         }

         View decorView = window.getDecorView();
         WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, decorView);
         // Light bar appearance gives dark icons, so a light theme keeps its status and navigation
         // icons readable.
         insetsController.setAppearanceLightStatusBars(!config.theme.darkMode);
         insetsController.setAppearanceLightNavigationBars(!config.theme.darkMode);
      }

      // ctx is the activity, and every view below is built with it.
      Context ctx = this.activity;
      DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
      float density = dm.density;
      // Screen height in pixels; it is both the sheet's hidden offset and the offset bound.
      this.maxSheetHeight = dm.heightPixels;
      this.screenWidth = dm.widthPixels;
      PickerTheme spacingTheme = config.theme;
      int spanCount = config.spanCount;
      PickerStrings strings = config.strings;
      PickerTheme theme = config.theme;
      // gridSpacing is in dp: 2 dp at density 3 gives 6 px, the spacing used in the width example
      // below.
      int spacing = this.itemSpacing = MathKt.roundToInt(spacingTheme.gridSpacing * density);
      // Screen 1080 px, span 4, spacing 6 px: (1080 - 18) / 4 = 265 px. The floor of 1 keeps the
      // width positive on tiny screens.
      int width = (this.screenWidth - (spanCount - 1) * spacing) / spanCount;
      this.itemWidth = width < 1 ? 1 : width;
      // 42% of the screen; 2400 px gives a 1008 px peek.
      this.peekHeight = this.maxSheetHeight * 0.42F;
      // Clipping is turned off so children, such as the sliding sheet, may draw outside their
      // bounds.
      FrameLayout root = new FrameLayout(ctx);
      root.setClipChildren(false);
      root.setClipToPadding(false);
      View scrim = new View(ctx);
      scrim.setBackgroundColor(theme.scrimColor);
      // Starts transparent; applySheetOffset sets its alpha from the offset.
      scrim.setAlpha(0.0F);
      scrim.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      scrim.setOnClickListener(new SheetClickListener(this, 3));
      this.scrimView = scrim;
      root.addView(scrim);
      // The sheet is a full-screen DragDismissLayout given this controller, and its translationY
      // is the offset that applySheetOffset sets.
      DragDismissLayout sheet = new DragDismissLayout(this, ctx);
      sheet.setBackgroundColor(theme.sheetBackground);
      // Clipping to the outline makes the rounded corners clip the grid, not just the background.
      sheet.setClipToOutline(true);
      sheet.setOutlineProvider(new SheetOutlineProvider(this));
      sheet.setClickable(true);
      sheet.setFocusable(true);
      sheet.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      this.sheetContainer = sheet;
      root.addView(sheet);
      // The grid has spanCount columns, and HeaderSpanLookup, given this sheet, sets the span of
      // each position.
      GridLayoutManager gridLayout = new GridLayoutManager(ctx, spanCount);
      gridLayout.setSpanSizeLookup(new HeaderSpanLookup(this));
      RecyclerView rv = new RecyclerView(ctx);
      rv.setLayoutManager(gridLayout);
      rv.setAdapter(this.mediaAdapter);
      // With no item animator, adapter change notifications redraw cells without animations.
      rv.setItemAnimator(null);
      rv.setClipToPadding(false);
      // 2 is OVER_SCROLL_NEVER.
      rv.setOverScrollMode(2);
      // Provisional padding; applyInsetPadding replaces it once insets are known.
      rv.setPadding(0, this.dpToPx(24), 0, this.dpToPx(88));
      rv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      this.recyclerView = rv;
      rv.addOnScrollListener(new GridScrollListener(0, this));
      ViewGroup contentHost = this.sheetContainer;
      if (contentHost == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sheetContainer");
         throw null;
      }

      RecyclerView contentView = this.recyclerView;
      if (contentView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }

      // Sheet children are added bottom to top: grid, empty state, handle, banner, top bar, date
      // bubble, thumb. Later children draw above earlier ones.
      contentHost.addView(contentView);
      LinearLayout emptyState = new LinearLayout(ctx);
      // 1 is VERTICAL and 17 is CENTER, so children stack in the middle; 8 keeps the container
      // GONE until it is needed.
      emptyState.setOrientation(1);
      emptyState.setGravity(17);
      emptyState.setVisibility(8);
      float dp32 = 32.0F * density;
      emptyState.setPadding(MathKt.roundToInt(dp32), 0, MathKt.roundToInt(dp32), 0);
      emptyState.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      this.emptyStateContainer = emptyState;
      ViewGroup contentHost1 = this.sheetContainer;
      if (contentHost1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sheetContainer");
         throw null;
      }

      contentHost1.addView(emptyState);
      View dragHandle = new View(ctx);
      GradientDrawable handleBg = new GradientDrawable();
      // 0 is RECTANGLE, and the handle is a 40 by 5 dp pill with 3 dp corners, 10 dp below the
      // sheet top.
      handleBg.setShape(0);
      handleBg.setCornerRadius(3.0F * density);
      handleBg.setColor(theme.handleColor);
      dragHandle.setBackground(handleBg);
      float dp5 = 5.0F * density;
      // 49 is TOP | CENTER_HORIZONTAL.
      FrameLayout.LayoutParams dragLp = new FrameLayout.LayoutParams(MathKt.roundToInt(40.0F * density), MathKt.roundToInt(dp5), 49);
      float dp10 = 10.0F * density;
      dragLp.topMargin = MathKt.roundToInt(dp10);
      dragHandle.setLayoutParams(dragLp);
      this.dragHandlePill = dragHandle;
      ViewGroup contentHost2 = this.sheetContainer;
      if (contentHost2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sheetContainer");
         throw null;
      }

      contentHost2.addView(dragHandle);
      LinearLayout banner = new LinearLayout(ctx);
      // 0 is HORIZONTAL and gravity 16 is CENTER_VERTICAL; -2 below is WRAP_CONTENT and 48 is TOP.
      banner.setOrientation(0);
      banner.setGravity(16);
      banner.setBackgroundColor(theme.surfaceColor);
      float dp4 = 4.0F * density;
      // The 4 dp elevation lifts the banner above the grid beneath it.
      banner.setElevation(dp4);
      float dp16 = 16.0F * density;
      banner.setPadding(MathKt.roundToInt(dp16), MathKt.roundToInt(dp10), MathKt.roundToInt(dp16), MathKt.roundToInt(dp10));
      banner.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 48));
      TextView bannerText = new TextView(ctx);
      bannerText.setText(strings.limitedAccessMessage);
      bannerText.setTextSize(13.0F);
      bannerText.setTextColor(theme.secondaryTextColor);
      // Width 0 with weight 1 gives the message all the space the action does not need, which
      // pushes the action to the end.
      bannerText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
      banner.addView(bannerText);
      TextView bannerAction = new TextView(ctx);
      bannerAction.setText(strings.manageAccess);
      bannerAction.setTextSize(13.0F);
      Typeface bold = Typeface.DEFAULT_BOLD;
      bannerAction.setTypeface(bold);
      bannerAction.setTextColor(theme.accentColor);
      float dp12 = 12.0F * density;
      bannerAction.setPadding(MathKt.roundToInt(dp12), MathKt.roundToInt(dp4), 0, MathKt.roundToInt(dp4));
      // The manage action uses SheetClickListener kind 5. The scrim, back button, grant button and
      // confirm button use kinds 3, 0, 1 and 4.
      bannerAction.setOnClickListener(new SheetClickListener(this, 5));
      banner.addView(bannerAction);
      this.limitedBanner = banner;
      // The banner shows only when requested and permission is not denied.
      banner.setVisibility(this.showLimitedBanner && !this.permissionDenied ? 0 : 8);
      ViewGroup contentHost3 = this.sheetContainer;
      if (contentHost3 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sheetContainer");
         throw null;
      }

      LinearLayout bannerView = this.limitedBanner;
      if (bannerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("limitedBanner");
         throw null;
      }

      contentHost3.addView(bannerView);
      FrameLayout topBar = new FrameLayout(ctx);
      topBar.setClipChildren(false);
      topBar.setClipToPadding(false);
      float dp14 = 14.0F * density;
      // The 12 dp top padding is provisional; applyInsetPadding sets 10 dp plus topInset.
      topBar.setPadding(MathKt.roundToInt(dp14), MathKt.roundToInt(dp12), MathKt.roundToInt(dp14), MathKt.roundToInt(dp14));
      topBar.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 48));
      // Chips are 42 dp square, with 22 dp icons centred in them.
      int chipSize = MathKt.roundToInt(42.0F * density);
      float dp22 = 22.0F * density;
      int iconSize = MathKt.roundToInt(dp22);
      FrameLayout backButton = new FrameLayout(ctx);
      backButton.setElevation(dp5);
      backButton.setBackground(this.createRoundedDrawable(density, true));
      // 8388627 is START | CENTER_VERTICAL. 8388629 below is END | CENTER_VERTICAL.
      backButton.setLayoutParams(new FrameLayout.LayoutParams(chipSize, chipSize, 8388627));
      ImageView backIcon = new ImageView(ctx);
      backIcon.setImageResource(com.ralnelia.nice.R.drawable.xh_ic_arrow_back);
      int iconColor = theme.iconColor;
      PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
      // SRC_IN keeps each icon's shape and replaces its colour with iconColor.
      backIcon.setColorFilter(iconColor, mode);
      backIcon.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, 17));
      backButton.addView(backIcon);
      backButton.setOnClickListener(new SheetClickListener(this, 0));
      topBar.addView(backButton);
      LinearLayout titleChip = new LinearLayout(ctx);
      titleChip.setOrientation(0);
      titleChip.setGravity(17);
      titleChip.setElevation(dp5);
      float dp18 = 18.0F * density;
      titleChip.setPadding(MathKt.roundToInt(dp18), 0, MathKt.roundToInt(dp12), 0);
      titleChip.setBackground(this.createRoundedDrawable(density, false));
      ViewGroup.MarginLayoutParams titleLp = new FrameLayout.LayoutParams(-2, chipSize, 17);
      float dp64 = 64.0F * density;
      // The 64 dp side margins keep the centred title clear of the 42 dp buttons, which sit inside
      // 14 dp of padding and so end 56 dp from each edge.
      titleLp.setMarginStart(MathKt.roundToInt(dp64));
      titleLp.setMarginEnd(MathKt.roundToInt(dp64));
      titleChip.setLayoutParams(titleLp);
      // The title chip and the more button both use MenuClickAction, each passing itself, with
      // kinds 0 and 1.
      titleChip.setOnClickListener(new MenuClickAction(this, titleChip, 0));
      TextView albumTitle = new TextView(ctx);
      albumTitle.setText(strings.defaultTitle);
      albumTitle.setTextSize(16.0F);
      albumTitle.setTypeface(bold);
      albumTitle.setTextColor(theme.titleColor);
      albumTitle.setMaxLines(1);
      // A long album name stays on one line and ends in an ellipsis.
      albumTitle.setEllipsize(TextUtils.TruncateAt.END);
      albumTitle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      this.albumTitleText = albumTitle;
      titleChip.addView(albumTitle);
      ImageView dropIcon = new ImageView(ctx);
      dropIcon.setImageResource(com.ralnelia.nice.R.drawable.xh_ic_arrow_drop_down);
      dropIcon.setColorFilter(iconColor, mode);
      float dp20 = 20.0F * density;
      int dropSize = MathKt.roundToInt(dp20);
      ViewGroup.MarginLayoutParams dropLp = new LinearLayout.LayoutParams(dropSize, dropSize);
      dropLp.setMarginStart(MathKt.roundToInt(2.0F * density));
      dropIcon.setLayoutParams(dropLp);
      titleChip.addView(dropIcon);
      topBar.addView(titleChip);
      // The more button is built only when showMoreMenu is set.
      if (config.showMoreMenu) {
         FrameLayout moreButton = new FrameLayout(ctx);
         moreButton.setElevation(dp5);
         moreButton.setBackground(this.createRoundedDrawable(density, true));
         moreButton.setLayoutParams(new FrameLayout.LayoutParams(chipSize, chipSize, 8388629));
         ImageView moreIcon = new ImageView(ctx);
         moreIcon.setImageResource(com.ralnelia.nice.R.drawable.xh_ic_more_vert);
         moreIcon.setColorFilter(iconColor, mode);
         moreIcon.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, 17));
         moreButton.addView(moreIcon);
         moreButton.setOnClickListener(new MenuClickAction(this, moreButton, 1));
         topBar.addView(moreButton);
      }

      this.topBarContainer = topBar;
      ViewGroup contentHost4 = this.sheetContainer;
      if (contentHost4 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sheetContainer");
         throw null;
      }

      contentHost4.addView(topBar);
      DragDismissLayout sheetView = this.sheetContainer;
      if (sheetView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sheetContainer");
         throw null;
      }

      TextView dateBubble = new TextView(ctx);
      dateBubble.setTextSize(14.0F);
      dateBubble.setTypeface(bold);
      dateBubble.setTextColor(theme.bubbleTextColor);
      int bubbleHorizontal = MathKt.roundToInt(dp14);
      float dp8 = 8.0F * density;
      dateBubble.setPadding(bubbleHorizontal, MathKt.roundToInt(dp8), MathKt.roundToInt(dp14), MathKt.roundToInt(dp8));
      GradientDrawable bubbleBg = new GradientDrawable();
      bubbleBg.setShape(0);
      bubbleBg.setCornerRadius(dp18);
      bubbleBg.setColor(theme.bubbleBackground);
      dateBubble.setBackground(bubbleBg);
      dateBubble.setElevation(dp8);
      // Starts GONE at alpha 0, the state that updateFastScrollThumb checks before fading the
      // bubble in.
      dateBubble.setVisibility(8);
      dateBubble.setAlpha(0.0F);
      // 8388661 is TOP | END; the bubble sits 54 dp from the edge, left of the 38 dp thumb.
      FrameLayout.LayoutParams dateParams = new FrameLayout.LayoutParams(-2, -2, 8388661);
      // 54 dp is the 38 dp thumb plus its 6 dp end margin plus a 10 dp gap.
      dateParams.setMarginEnd(MathKt.roundToInt(54.0F * density));
      float dp72 = 72.0F * density;
      // This is the same 72 dp top margin as the thumb, so with equal translations the two line
      // up.
      dateParams.topMargin = MathKt.roundToInt(dp72);
      dateBubble.setLayoutParams(dateParams);
      this.dateBubbleView = dateBubble;
      sheetView.addView(dateBubble);
      int thumbSize = MathKt.roundToInt(38.0F * density);
      FrameLayout thumb = new FrameLayout(ctx);
      thumb.setBackground(this.createRoundedDrawable(density, true));
      float dp6 = 6.0F * density;
      thumb.setElevation(dp6);
      thumb.setVisibility(8);
      FrameLayout.LayoutParams thumbParams = new FrameLayout.LayoutParams(thumbSize, thumbSize, 8388661);
      thumbParams.setMarginEnd(MathKt.roundToInt(dp6));
      thumbParams.topMargin = MathKt.roundToInt(dp72);
      thumb.setLayoutParams(thumbParams);
      ImageView thumbIcon = new ImageView(ctx);
      thumbIcon.setImageResource(com.ralnelia.nice.R.drawable.xh_ic_fast_scroll);
      thumbIcon.setColorFilter(theme.iconColor, mode);
      int thumbIconSize = MathKt.roundToInt(dp20);
      thumbIcon.setLayoutParams(new FrameLayout.LayoutParams(thumbIconSize, thumbIconSize, 17));
      thumb.addView(thumbIcon);
      this.fastScrollThumb = thumb;
      // The touch listener receives the density and the sheet view along with this controller.
      thumb.setOnTouchListener(new FastScrollTouchListener(density, this, sheetView));
      FrameLayout thumbView = this.fastScrollThumb;
      if (thumbView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("fastScrollThumb");
         throw null;
      }

      sheetView.addView(thumbView);
      FrameLayout confirmBar = new FrameLayout(ctx);
      confirmBar.setBackgroundColor(theme.surfaceColor);
      confirmBar.setElevation(dp10);
      confirmBar.setPadding(MathKt.roundToInt(dp16), MathKt.roundToInt(dp12), MathKt.roundToInt(dp16), MathKt.roundToInt(dp16));
      // The bar starts GONE, transparent and 48 dp lower, the same state updateConfirmBar's hide
      // animation leaves. The first selection therefore runs the full entry animation.
      confirmBar.setVisibility(8);
      confirmBar.setAlpha(0.0F);
      confirmBar.setTranslationY(48.0F * density);
      // 80 is BOTTOM.
      confirmBar.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 80));
      TextView confirm = new TextView(ctx);
      confirm.setTextSize(15.0F);
      confirm.setTypeface(bold);
      confirm.setTextColor(theme.onAccentColor);
      confirm.setGravity(17);
      confirm.setPadding(MathKt.roundToInt(dp22), MathKt.roundToInt(dp10), MathKt.roundToInt(dp22), MathKt.roundToInt(dp10));
      GradientDrawable confirmBg = new GradientDrawable();
      confirmBg.setShape(0);
      confirmBg.setCornerRadius(dp22);
      confirmBg.setColor(theme.accentColor);
      confirm.setBackground(confirmBg);
      confirm.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 8388629));
      // A tap on the confirm button goes to SheetClickListener kind 4.
      confirm.setOnClickListener(new SheetClickListener(this, 4));
      this.confirmButton = confirm;
      confirmBar.addView(confirm);
      this.bottomConfirmBar = confirmBar;
      // Added to root rather than the sheet so the bar stays pinned to the screen bottom while the
      // sheet moves.
      root.addView(confirmBar);
      InsetsListener insetsListener = new InsetsListener(6, this);
      // Insets applied to root are delivered to this InsetsListener.
      ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
      this.setContentView(root);
      // Key events and the dismissal are routed back to this controller through SheetKeyListener
      // and SheetDismissListener.
      this.setOnKeyListener(new SheetKeyListener(this, 0));
      this.setOnDismissListener(new SheetDismissListener(this));
      // Starts fully off-screen with the scrim at alpha 0, before the posted task runs, so the
      // first drawn frame is not an expanded sheet.
      this.applySheetOffset(this.maxSheetHeight);
      // Queued on root, so it runs on the UI thread after the root is attached.
      root.post(new SheetAction(this, 3));
      // With permission denied, the grid is replaced by a prompt and no media load starts.
      if (this.permissionDenied) {
         float permissionDensity = ctx.getResources().getDisplayMetrics().density;
         ViewGroup emptyHost = this.emptyStateContainer;
         if (emptyHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyStateContainer");
            throw null;
         }

         // These are the same steps as showEmptyState, but with the permission text and a grant
         // button instead of the empty-album message.
         emptyHost.removeAllViews();
         View emptyHost1 = this.emptyStateContainer;
         if (emptyHost1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyStateContainer");
            throw null;
         }

         emptyHost1.setVisibility(0);
         View list = this.recyclerView;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         }

         list.setVisibility(8);
         // Re-applied so the top bar is forced fully visible while permissionDenied is set.
         this.applySheetOffset(this.sheetOffset);
         ViewGroup emptyHost2 = this.emptyStateContainer;
         if (emptyHost2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyStateContainer");
            throw null;
         }

         TextView permissionText = new TextView(ctx);
         permissionText.setText(strings.permissionRequired);
         permissionText.setTextSize(15.0F);
         permissionText.setTextColor(theme.secondaryTextColor);
         permissionText.setGravity(17);
         emptyHost2.addView(permissionText);
         ViewGroup emptyHost3 = this.emptyStateContainer;
         if (emptyHost3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyStateContainer");
            throw null;
         }

         TextView grantButton = new TextView(ctx);
         grantButton.setText(strings.grantPermission);
         grantButton.setTextSize(15.0F);
         grantButton.setTypeface(bold);
         grantButton.setTextColor(theme.onAccentColor);
         float buttonRadius = 22.0F * permissionDensity;
         // At density 3 the button gets 66 px side padding and corner radius, 33 px vertical
         // padding and a 54 px gap above it.
         int buttonHorizontal = MathKt.roundToInt(buttonRadius);
         float buttonVertical = 11.0F * permissionDensity;
         grantButton.setPadding(buttonHorizontal, MathKt.roundToInt(buttonVertical), MathKt.roundToInt(buttonRadius), MathKt.roundToInt(buttonVertical));
         GradientDrawable permBg = new GradientDrawable();
         permBg.setShape(0);
         permBg.setCornerRadius(buttonRadius);
         permBg.setColor(theme.accentColor);
         grantButton.setBackground(permBg);
         LinearLayout.LayoutParams permLp = new LinearLayout.LayoutParams(-2, -2);
         permLp.topMargin = MathKt.roundToInt(18.0F * permissionDensity);
         grantButton.setLayoutParams(permLp);
         // Listener type 1 handles the grant tap.
         grantButton.setOnClickListener(new SheetClickListener(this, 1));
         emptyHost3.addView(grantButton);
         return;
      }

      // Loading starts only when permission was not denied.
      this.loadAlbums();
   }

   /**
    * Runs again when focus returns, for example after a system permission screen, and re-reads the
    * permission state: first the denied flag, then the limited flag. While still denied, nothing
    * changes.
    */
   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // The check runs only when focus is gained while the dialog is showing; losing focus does
      // nothing.
      if (hasFocus && this.isShowing()) {
         kotlin.Pair state = (kotlin.Pair) this.permissionStateProvider.call();
         // The Booleans in the Pair are unboxed, so a null in either slot throws here.
         boolean denied = (Boolean) state.getFirst();
         boolean limited = (Boolean) state.getSecond();
         boolean wasDenied = this.permissionDenied;
         int gone = 8;
         // Newly granted: swap the prompt for the grid, recompute paddings for the banner, and
         // start loading.
         if (wasDenied && !denied) {
            this.permissionDenied = false;
            this.showLimitedBanner = limited;
            View banner = this.limitedBanner;
            if (banner == null) {
               Intrinsics.throwUninitializedPropertyAccessException("limitedBanner");
               throw null;
            }

            // 0 is VISIBLE and 8 is GONE.
            banner.setVisibility(limited ? 0 : 8);
            View emptyState = this.emptyStateContainer;
            if (emptyState == null) {
               Intrinsics.throwUninitializedPropertyAccessException("emptyStateContainer");
               throw null;
            }

            emptyState.setVisibility(8);
            View list = this.recyclerView;
            if (list == null) {
               Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
               throw null;
            }

            list.setVisibility(0);
            // The banner's visibility changed, and the list's top padding depends on it (64 dp or
            // 24 dp), so the paddings are computed again.
            this.applyInsetPadding();
            // Re-applied so the top bar alpha follows expandFraction again instead of being forced
            // to 1.
            this.applySheetOffset(this.sheetOffset);
            this.loadAlbums();
            return;
         }

         // Only a change in limited access redraws the banner and reloads, so ordinary refocusing
         // does not start a new load.
         if (!denied && limited != this.showLimitedBanner) {
            this.showLimitedBanner = limited;
            View banner = this.limitedBanner;
            if (banner == null) {
               Intrinsics.throwUninitializedPropertyAccessException("limitedBanner");
               throw null;
            }

            banner.setVisibility(limited ? 0 : gone);
            this.applyInsetPadding();
            // Each change in limited access starts another load; loads that are already running
            // are not stopped.
            this.loadAlbums();
         }
      }
   }
}
