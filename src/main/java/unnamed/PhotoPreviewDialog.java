/*
 * Builds a full-screen translucent dialog, entirely in code, that pages through media items
 * horizontally and lets the user toggle selection and confirm. onCreate creates the view tree,
 * wires scroll, click, key and insets listeners implemented in helper classes, scrolls to the
 * starting item and posts a task to the root view. updateSelectionUi refreshes the counter, badge,
 * confirm button and selected-items strip from currentPosition and selectedItems, so code that
 * changes either needs to call it to keep the chrome in step. Closing goes through
 * dismissAnimated, which fades out and hands the caller's action to the animation listener, or
 * through dismiss; both stop any playing video first.
 */
package unnamed;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.PagerSnapHelper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnelia.nice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen media preview: horizontal pager, top bar with back button, position counter and
 * selection badge, and a bottom bar with the selected-items strip and the confirm button.
 */
public final class PhotoPreviewDialog extends Dialog {

    public static final int NO_FLAGS = 0;

    public final PickerConfig config;
    public final ThumbnailDecoder thumbnailDecoder;
    /**
     * Items paged by the main pager; currentPosition indexes into this list.
     */
    public final List<MediaItem> items;
    /**
     * The caller's list object is stored, not copied, so changes made elsewhere appear at the next
     * updateSelectionUi. Its order gives the number shown on a selected item's badge.
     */
    public final List<MediaItem> selectedItems;
    public final MediaResultListener resultListener;
    public final MediaQueryTask confirmAction;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cubic ease-out curve: both control points have y = 1, so motion starts fast and settles
     * gently at the end.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f);

    public FrameLayout rootContainer;
    public FrameLayout contentContainer;
    public RecyclerView recyclerView;
    public FrameLayout topChrome;
    public TextView counterView;
    public FrameLayout selectBadgeContainer;
    public TextView selectBadgeNumber;
    public ImageView selectBadgeCheck;
    public LinearLayout bottomChrome;
    public RecyclerView selectedStripRecycler;
    public TextView confirmButton;
    /**
     * Set by dismissAnimated so that a second call returns without restarting the fade.
     */
    public boolean isDismissing = false;
    /**
     * Always within the items range after construction, and 0 when items is empty.
     */
    public int currentPosition;
    public boolean isFirstShow;

    /** Ids of the selected items currently shown in the strip; the strip adapter is only reset when they change. */
    public List<Long> selectedIds = CollectionsKt.emptyList();

    /** Video view that is currently playing, if any. */
    public VideoView previewVideo;

    public int systemTopInset;
    public int systemBottomInset;

    /**
     * Same adapter class as the pager, built with 1 instead of 0 as the second argument. It is
     * created in the constructor so updateSelectionUi can notify it.
     */
    public final PreviewAdapter stripAdapter;

    public PhotoPreviewDialog(Context context, PickerConfig config, ThumbnailDecoder thumbnailDecoder,
                              List<MediaItem> items, int initialIndex, ArrayList<MediaItem> selectedItems,
                              MediaResultListener resultListener, MediaQueryTask confirmAction) {
        // The translucent theme keeps whatever is behind the dialog visible while the black root
        // fades in from alpha 0.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.config = config;
        this.thumbnailDecoder = thumbnailDecoder;
        this.items = items;
        this.selectedItems = selectedItems;
        this.resultListener = resultListener;
        this.confirmAction = confirmAction;
        // Clamps the start page. For example, with 5 items an index of 7 becomes 4 and -2 becomes
        // 0. With no items the upper bound is max(0, -1) = 0, so the position is 0.
        this.currentPosition = RangesKt.coerceIn(initialIndex, 0, Math.max(0, items.size() - 1));
        this.isFirstShow = true;
        this.stripAdapter = new PreviewAdapter(this, 1);
    }

    /** Closes the dialog without the video cleanup done by {@link #dismiss()}. */
    public static final void callSuperDismiss(PhotoPreviewDialog dialog) {
        // Routes through the private superDismiss because dismiss is overridden here; calling
        // dialog.dismiss() would run stopVideo again.
        dialog.superDismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Lets content draw behind the status and navigation bars. The insets listener
            // attached to the root later must keep the chrome clear of them.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            // Integer.MIN_VALUE is the high bit, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. The window
            // needs it for the transparent bar colours set next to take effect.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // layoutInDisplayCutoutMode exists only from API 28. Mode 1 (short edges) lets the
            // window extend into a display cutout.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams p = window.getAttributes();
                p.layoutInDisplayCutoutMode = 1;
                window.setAttributes(p);
            }
            View decorView = window.getDecorView();
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
            // Light appearance is off, so the system bar icons stay light against the black
            // preview.
            controller.setAppearanceLightStatusBars(false);
            controller.setAppearanceLightNavigationBars(false);
        }

        float density = getContext().getResources().getDisplayMetrics().density;

        rootContainer = new FrameLayout(getContext());
        rootContainer.setBackgroundColor(Color.BLACK);
        // The root and content start invisible, with content slightly shrunk. Something must raise
        // them to full alpha and scale after creation, or the dialog shows nothing.
        // dismissAnimated returns them to exactly these values.
        rootContainer.setAlpha(0f);

        contentContainer = new FrameLayout(getContext());
        contentContainer.setScaleX(0.93f);
        contentContainer.setScaleY(0.93f);
        contentContainer.setAlpha(0f);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootContainer.addView(contentContainer);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Horizontal and not reversed, so item 0 is the leftmost page.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new PreviewAdapter(this, 0));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Attach the page snap helper to the pager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper settles each fling on a single full page. The same helper is passed to
        // the scroll listener below.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new PageChangeListener(snapHelper, this));
        contentContainer.addView(recyclerView);

        topChrome = new FrameLayout(getContext());
        topChrome.setBackgroundColor(Color.TRANSPARENT);
        topChrome.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        FrameLayout topBar = new FrameLayout(getContext());
        topBar.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, toPx(density, 52)));

        PickerTheme palette = config.theme;

        FrameLayout backButton = new FrameLayout(getContext());
        GradientDrawable backShape = new GradientDrawable();
        backShape.setShape(GradientDrawable.OVAL);
        // ARGB colours: a translucent black fill with a faint white ring, so the button stays
        // readable over any photo.
        backShape.setColor(0x52000000);
        backShape.setStroke(toPx(density, 1), 0x26FFFFFF);
        backButton.setBackground(backShape);
        backButton.setLayoutParams(new FrameLayout.LayoutParams(
                toPx(density, 40), toPx(density, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        ImageView backIcon = new ImageView(backButton.getContext());
        backIcon.setImageResource(R.drawable.xh_ic_arrow_back);
        backIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        backIcon.setLayoutParams(new FrameLayout.LayoutParams(
                toPx(density, 20), toPx(density, 20), Gravity.CENTER));
        backButton.addView(backIcon);
        // One listener class serves the back button, the badge and the confirm button, told apart
        // by the second argument (0, 1 and 2).
        backButton.setOnClickListener(new PreviewClickListener(this, 0));
        topBar.addView(backButton);

        counterView = new TextView(getContext());
        counterView.setTextSize(15f);
        counterView.setTextColor(Color.WHITE);
        counterView.setTypeface(Typeface.DEFAULT_BOLD);
        counterView.setGravity(Gravity.CENTER);
        counterView.setPadding(toPx(density, 12), toPx(density, 5), toPx(density, 12), toPx(density, 5));
        GradientDrawable counterShape = new GradientDrawable();
        counterShape.setShape(GradientDrawable.RECTANGLE);
        counterShape.setCornerRadius(toPx(density, 14));
        counterShape.setColor(0x48000000);
        counterView.setBackground(counterShape);
        counterView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        topBar.addView(counterView);

        // A 44 dp touch area wraps the 28 dp visual badge, so taps slightly outside the circle
        // still count.
        FrameLayout badgeTouch = new FrameLayout(getContext());
        badgeTouch.setLayoutParams(new FrameLayout.LayoutParams(
                toPx(density, 44), toPx(density, 44), Gravity.END | Gravity.CENTER_VERTICAL));
        badgeTouch.setOnClickListener(new PreviewClickListener(this, 1));

        selectBadgeContainer = new FrameLayout(getContext());
        selectBadgeContainer.setLayoutParams(new FrameLayout.LayoutParams(
                toPx(density, 28), toPx(density, 28), Gravity.CENTER));
        selectBadgeNumber = new TextView(getContext());
        selectBadgeNumber.setTextSize(13f);
        selectBadgeNumber.setTypeface(Typeface.DEFAULT_BOLD);
        selectBadgeNumber.setGravity(Gravity.CENTER);
        selectBadgeNumber.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectBadgeCheck = new ImageView(getContext());
        selectBadgeCheck.setImageResource(R.drawable.xh_ic_check);
        selectBadgeCheck.setColorFilter(config.theme.onAccentColor, PorterDuff.Mode.SRC_IN);
        selectBadgeCheck.setLayoutParams(new FrameLayout.LayoutParams(
                toPx(density, 17), toPx(density, 17), Gravity.CENTER));
        // The number and the check are stacked in one container. updateSelectionUi shows at most
        // one of them at a time.
        selectBadgeCheck.setVisibility(View.GONE);
        selectBadgeContainer.addView(selectBadgeNumber);
        selectBadgeContainer.addView(selectBadgeCheck);
        badgeTouch.addView(selectBadgeContainer);
        topBar.addView(badgeTouch);
        topChrome.addView(topBar);
        // Added after the pager, so the FrameLayout draws the top bar above the pages.
        contentContainer.addView(topChrome);

        // Bottom bar: selected-items strip stacked above the confirm button row.
        bottomChrome = new LinearLayout(getContext());
        bottomChrome.setOrientation(LinearLayout.VERTICAL);
        bottomChrome.setBackgroundColor(Color.TRANSPARENT);
        bottomChrome.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        selectedStripRecycler = new RecyclerView(getContext());
        selectedStripRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        selectedStripRecycler.setAdapter(stripAdapter);
        // With no item animator, the resets and rebinds in updateSelectionUi do not flash strip
        // items.
        selectedStripRecycler.setItemAnimator(null);
        // Padding insets the first and last thumbnails, and disabling clipping lets items scroll
        // through the padded edges.
        selectedStripRecycler.setClipToPadding(false);
        selectedStripRecycler.setPadding(toPx(density, 16), toPx(density, 8), toPx(density, 16), toPx(density, 8));
        // Stays hidden until updateSelectionUi finds a multi-select with at least one item.
        selectedStripRecycler.setVisibility(View.GONE);
        selectedStripRecycler.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, toPx(density, 68)));
        bottomChrome.addView(selectedStripRecycler);

        FrameLayout buttonRow = new FrameLayout(getContext());
        buttonRow.setPadding(toPx(density, 16), toPx(density, 6), toPx(density, 16), toPx(density, 12));
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        confirmButton = new TextView(getContext());
        confirmButton.setTextSize(15f);
        confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
        confirmButton.setTextColor(palette.onAccentColor);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(toPx(density, 22), toPx(density, 10), toPx(density, 22), toPx(density, 10));
        GradientDrawable confirmShape = new GradientDrawable();
        confirmShape.setShape(GradientDrawable.RECTANGLE);
        confirmShape.setCornerRadius(toPx(density, 22));
        confirmShape.setColor(palette.accentColor);
        confirmButton.setBackground(confirmShape);
        confirmButton.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        confirmButton.setOnClickListener(new PreviewClickListener(this, 2));
        buttonRow.addView(confirmButton);
        bottomChrome.addView(buttonRow);

        contentContainer.addView(bottomChrome);

        // Window insets reach the root because the decor no longer fits system windows. The
        // listener also receives density, presumably for its own dp conversions.
        ViewCompat.setOnApplyWindowInsetsListener(rootContainer, new InsetsPaddingListener(this, density));
        setContentView(rootContainer);

        setOnKeyListener(new KeyListener(this, 1));

        // Jumps to the starting page without animation, before the first layout pass.
        recyclerView.scrollToPosition(currentPosition);
        // Must run after every view above exists, because it writes to the counter, badge, button
        // and strip directly.
        updateSelectionUi();

        // Posting defers the task until the root has been attached and laid out.
        rootContainer.post(new DialogTask(this, 1));
    }

    /** Fades out the preview and hands {@code action} to the animation end listener. */
    public final void dismissAnimated(Callable0 action) {
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        // Playback is stopped before the fade starts, so audio does not continue while the view
        // disappears.
        stopVideo();
        rootContainer.animate()
                .alpha(0f)
                .setDuration(190L)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        // Only this animation carries the listener. Both fades last 190 ms, so the action passed
        // in runs once the content fade ends, with the root faded by then as well.
        contentContainer.animate()
                .alpha(0f)
                .scaleX(0.93f)
                .scaleY(0.93f)
                .setDuration(190L)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorCallback(0, this, action))
                .start();
    }

    public final void updateSelectionUi() {
        // For example, the third of ten items reads "3 / 10".
        counterView.setText((currentPosition + 1) + " / " + items.size());
        // getOrNull yields null when the position is outside the list, which leaves selectedIndex
        // at -1.
        MediaItem item = CollectionsKt.getOrNull(items, currentPosition);
        int selectedIndex = -1;
        if (item != null) {
            int i = 0;
            // Matches by id, so an equal item held as a different object still counts.
            // selectedIndex is the item's place in selection order; the second selected item gets
            // badge number 2.
            for (MediaItem selected : selectedItems) {
                if (selected.id == item.id) {
                    selectedIndex = i;
                    break;
                }
                i++;
            }
        }
        boolean multiple = config.multiSelect;
        // A null maximum means no limit.
        int max = config.maxSelection == null ? Integer.MAX_VALUE : config.maxSelection;
        // Full only in multi-select, at or over the limit, and for an unselected item. For
        // example, with a max of 9, 9 selected and the current item unselected, the badge dims to
        // 0.45 alpha. Single-select is never full.
        boolean selectionFull = multiple && selectedItems.size() >= max && selectedIndex < 0;
        float density = getContext().getResources().getDisplayMetrics().density;
        PickerTheme palette = config.theme;
        if (selectedIndex >= 0) {
            selectBadgeContainer.setAlpha(1f);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(palette.accentColor);
            selectBadgeContainer.setBackground(circle);
            // Multi-select shows the 1-based selection order; single-select shows only the check
            // mark.
            if (multiple) {
                selectBadgeCheck.setVisibility(View.GONE);
                selectBadgeNumber.setVisibility(View.VISIBLE);
                selectBadgeNumber.setText(String.valueOf(selectedIndex + 1));
                selectBadgeNumber.setTextColor(palette.onAccentColor);
            } else {
                selectBadgeNumber.setVisibility(View.GONE);
                selectBadgeCheck.setVisibility(View.VISIBLE);
            }
        } else {
            selectBadgeNumber.setVisibility(View.GONE);
            selectBadgeCheck.setVisibility(View.GONE);
            selectBadgeContainer.setAlpha(selectionFull ? 0.45f : 1f);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(palette.fillColor);
            circle.setStroke(toPx(density, 2), palette.strokeColor);
            selectBadgeContainer.setBackground(circle);
        }
        int count = selectedItems.size();
        // With three selected, the label becomes the confirm text followed by " (3)". With none
        // selected, it is the bare text.
        confirmButton.setText(count > 0 ? (config.strings.confirm + " (" + count + ")") : config.strings.confirm);
        // Dimmed only in multi-select with nothing chosen. Single-select always keeps the button
        // at full opacity.
        confirmButton.setAlpha(count > 0 || !multiple ? 1f : 0.78f);

        // The strip is shown only in multi-select mode with a non-empty selection.
        if (multiple && !selectedItems.isEmpty()) {
            selectedStripRecycler.setVisibility(View.VISIBLE);
            // collectionSizeOrDefault only sizes the list's initial capacity.
            List<Long> newIds = new ArrayList<Long>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
            for (MediaItem sel : selectedItems) newIds.add(sel.id);
            // List equality compares ids in order, so reordering the same items also resets the
            // strip adapter.
            if (!newIds.equals(selectedIds)) {
                selectedIds = newIds;
                stripAdapter.notifyDataSetChanged();
            } else {
                // Same selection: only rebind the visible strip items.
                int n = selectedStripRecycler.getChildCount();
                for (int i = 0; i < n; i++) {
                    View ch = selectedStripRecycler.getChildAt(i);
                    if (ch == null) continue;
                    RecyclerView.ViewHolder holder = selectedStripRecycler.getChildViewHolder(ch);
                    // Only strip holders are rebound; other holder types are left alone.
                    if (holder instanceof StripItemHolder) ((StripItemHolder) holder).bindSelection();
                }
            }
        } else {
            // Clearing the ids means the next time the strip appears, the ids differ and the
            // adapter is fully reset.
            selectedIds = CollectionsKt.emptyList();
            selectedStripRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public final void dismiss() {
        // Playback stops before the window goes away, so the video view is not left running.
        stopVideo();
        super.dismiss();
    }

    public final void stopVideo() {
        // Any exception from stopPlayback is swallowed. previewVideo is still cleared, so repeated
        // calls do no harm.
        try {
            if (previewVideo != null) previewVideo.stopPlayback();
        } catch (Exception ignored) {}
        previewVideo = null;
    }

    public static final int toPx(float density, int dp) {
        // Converts dp to pixels, rounding half up. For example, 52 dp at density 2.625 is 136.5,
        // which becomes 137 px.
        return MathKt.roundToInt(dp * density);
    }

    private void superDismiss() {
        super.dismiss();
    }
}
