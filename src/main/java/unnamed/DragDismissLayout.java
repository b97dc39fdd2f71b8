/*
 * Hosts the album picker sheet and turns vertical drags into sheet movement, closing it by
 * snapping back, resting at the peek height or dismissing. onInterceptTouchEvent watches each
 * gesture from its down event and claims it only once a mostly vertical drag passes the touch slop
 * and the sheet may move. From then on onTouchEvent moves the sheet by each raw-Y delta and, on
 * release, reads the tracked velocity to pick the final state. Both handlers share the down
 * position, last Y, dragging flag and velocity tracker, and both ignore touches while the sheet is
 * dismissing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public final class DragDismissLayout extends FrameLayout {
  /**
   * Used on release to convert velocity from pixels to dp per second.
   */
  public final float density;
  public final AlbumPickerSheet sheet;
  public final int touchSlop;
  public VelocityTracker velocityTracker;
  public float downX;
  public float downY;
  public float lastY;
  public boolean dragging;
  /**
   * Set on down when the sheet offset is at most 2 px, so a medium fling that starts there may
   * rest at peek height instead of dismissing.
   */
  public boolean flingAllowed;
  /**
   * True when the gesture began on the fast-scroll thumb or the bottom confirm bar; such gestures
   * are never claimed for dragging.
   */
  public boolean touchInsideHandle;

  public DragDismissLayout(AlbumPickerSheet albumPickerSheet, Context context) {
    super(context);
    this.sheet = albumPickerSheet;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    density = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Tests raw screen coordinates against the view's on-screen rectangle, rounding them to whole
   * pixels; a view that is not visible (visibility other than 0) never matches.
   */
  public static boolean isTouchInside(FrameLayout frameLayout, float x, float y) {
    if (frameLayout.getVisibility() == 0) {
      int[] location = new int[2];
      frameLayout.getLocationOnScreen(location);
      Rect bounds = new Rect(location[0], location[1], location[0] + frameLayout.getWidth(), location[1] + frameLayout.getHeight());
      return bounds.contains(MathKt.roundToInt(x), MathKt.roundToInt(y));
    }
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
    AlbumPickerSheet albumPickerSheet = this.sheet;
    // Consumes every event while the sheet is closing, so the list cannot scroll during the exit
    // animation.
    if (albumPickerSheet.dismissing) {
      return true;
    }
    VelocityTracker velocityTracker;
    int action = motionEvent.getActionMasked();
    switch (action) {
      default: {
        return super.onInterceptTouchEvent(motionEvent);
      }
      // Move event: a drag is claimed only when vertical travel beyond the slop is larger than
      // horizontal travel, e.g. dx 5, dy 20 with slop 16 qualifies.
      case 2: {
        if (this.touchInsideHandle) {
          return false;
        }
        velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
          velocityTracker.addMovement(motionEvent);
        }
        float deltaX = motionEvent.getRawX();
        deltaX -= this.downX;
        float deltaY = motionEvent.getRawY();
        deltaY -= this.downY;
        int passed = Math.abs(deltaY) > this.touchSlop ? 1 : 0;
        if (passed == 0) {
          return false;
        }
        passed = Math.abs(deltaY) > Math.abs(deltaX) ? 1 : 0;
        if (passed == 0) {
          return false;
        }
        // An offset above 2 px means the sheet is already pulled down, so a drag in either
        // direction is allowed.
        int pulledDown = albumPickerSheet.sheetOffset > 2.0f ? 1 : 0;
        View recyclerView = albumPickerSheet.recyclerView;
        if (recyclerView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
          throw null;
        }
        // True when the list can still scroll up, meaning it is not at its top.
        boolean canScrollVertically = recyclerView.canScrollVertically(-1);
        float touchInSheet = this.downY;
        float offset = albumPickerSheet.sheetOffset;
        touchInSheet -= offset;
        int topInset = albumPickerSheet.topInset;
        // The touch is measured from the sheet's current top; it counts as near the top when it is
        // within 72 dp plus the top inset.
        int nearTop = touchInSheet < albumPickerSheet.dpToPx(72) + topInset ? 1 : 0;
        // A resting sheet is only dragged downwards, and only when the list is at its top or the touch started near the top edge
        if (pulledDown == 0 && (!(deltaY > 0.0f) || canScrollVertically && nearTop == 0)) {
          return false;
        }
        PopupWindow popupMenu = albumPickerSheet.popupMenu;
        if (popupMenu != null) {
          popupMenu.dismiss();
        }
        this.dragging = true;
        // Starts the per-move deltas in onTouchEvent from this point, so the sheet does not jump
        // by the slop distance.
        this.lastY = motionEvent.getRawY();
        return true;
      }
      // Down event: resets the drag and, unless the touch is on a handle, cancels any running
      // sheet animation and starts a new velocity tracker.
      case 0: {
        this.dragging = false;
        FrameLayout frameLayout = albumPickerSheet.fastScrollThumb;
        if (frameLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("fastScrollThumb");
          throw null;
        }
        boolean inside;
        if (!DragDismissLayout.isTouchInside(frameLayout, motionEvent.getRawX(), motionEvent.getRawY())) {
          frameLayout = albumPickerSheet.bottomConfirmBar;
          if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomConfirmBar");
            throw null;
          }
          inside = DragDismissLayout.isTouchInside(frameLayout, motionEvent.getRawX(), motionEvent.getRawY());
        } else {
          inside = true;
        }
        this.touchInsideHandle = inside;
        if (!inside) {
          ValueAnimator sheetAnimator = albumPickerSheet.sheetAnimator;
          if (sheetAnimator != null) {
            sheetAnimator.cancel();
          }
          this.downX = motionEvent.getRawX();
          this.downY = motionEvent.getRawY();
          this.lastY = motionEvent.getRawY();
          this.flingAllowed = albumPickerSheet.sheetOffset <= 2.0f;
          velocityTracker = this.velocityTracker;
          if (velocityTracker != null) {
            // Recycles any tracker left from a gesture that did not end normally before a new one
            // is obtained.
            velocityTracker.recycle();
          }
          velocityTracker = VelocityTracker.obtain();
          velocityTracker.addMovement(motionEvent);
          this.velocityTracker = velocityTracker;
        }
        return false;
      }
      case 1: 
      case 3: 
    }
    // Up or cancel before a drag was claimed: releases the tracker and clears the drag state.
    velocityTracker = this.velocityTracker;
    if (velocityTracker != null) {
      velocityTracker.recycle();
    }
    this.velocityTracker = null;
    this.dragging = false;
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    AlbumPickerSheet albumPickerSheet = this.sheet;
    if (!albumPickerSheet.dismissing) {
      VelocityTracker velocityTracker = this.velocityTracker;
      if (velocityTracker != null) {
        velocityTracker.addMovement(motionEvent);
      }
      int action = motionEvent.getActionMasked();
      switch (action) {
        default: {
          return super.onTouchEvent(motionEvent);
        }
        case 2: {
          // Moves the sheet by the change since the previous event; lastY is updated even while
          // within slop, so nothing is applied twice.
          float deltaY = motionEvent.getRawY();
          float previousY = this.lastY;
          deltaY -= previousY;
          this.lastY = motionEvent.getRawY();
          if (!this.dragging) {
            float distance = Math.abs(motionEvent.getRawY() - this.downY);
            boolean beyondSlop = distance > this.touchSlop;
            if (beyondSlop) {
              this.dragging = true;
            } else {
              return true;
            }
          }
          float newOffset = albumPickerSheet.sheetOffset + deltaY;
          // Clamps the offset at 0 so the sheet cannot be dragged above its fully open position.
          newOffset = newOffset < 0.0f ? 0.0f : newOffset;
          albumPickerSheet.applySheetOffset(newOffset);
          return true;
        }
        case 0: {
          // Returning true on down keeps the rest of the gesture coming to this view.
          return true;
        }
        case 1: 
        case 3: 
      }
      // Release after a drag. Example with density 2, peek 400 px and max height 1000 px: a raw
      // 3000 px/s is 1500 dp/s, a medium fling, so the sheet rests at peek only if the fling is
      // allowed and the offset is under 460 px, and dismisses otherwise.
      if (this.dragging) {
        float rawVelocity;
        VelocityTracker velocityTracker2 = this.velocityTracker;
        if (velocityTracker2 != null) {
          velocityTracker2.computeCurrentVelocity(1000);
        }
        if ((velocityTracker2 = this.velocityTracker) != null) {
          rawVelocity = velocityTracker2.getYVelocity();
        } else {
          rawVelocity = 0.0f;
        }
        // Velocity in dp per second
        float velocity = rawVelocity / this.density;
        float offset = albumPickerSheet.sheetOffset;
        float dismissThreshold = albumPickerSheet.peekHeight;
        // A negative velocity is an upward fling, which returns the sheet to fully open.
        if (velocity < -550.0f) {
          AlbumPickerSheet.animateSheet(albumPickerSheet, 0.0f, 6);
        } else if (velocity > 1800.0f) {
          albumPickerSheet.dismissWith(null);
        } else if (velocity > 550.0f) {
          boolean allowed = this.flingAllowed;
          if (allowed && offset < 1.15f * dismissThreshold) {
            AlbumPickerSheet.animateSheet(albumPickerSheet, dismissThreshold, 6);
          } else {
            albumPickerSheet.dismissWith(null);
          }
        } else {
          // A slow release picks the nearest state: with peek 400 px, an offset under 200 px opens
          // fully.
          boolean belowHalf = offset < 0.5f * dismissThreshold;
          if (belowHalf) {
            AlbumPickerSheet.animateSheet(albumPickerSheet, 0.0f, 6);
          } else {
            // With max height 1000 px the limit is 400 + 170 = 570, so an offset of 500 rests at
            // peek height and 600 dismisses.
            float snapLimit = albumPickerSheet.maxSheetHeight * 0.17f + dismissThreshold;
            boolean withinLimit = offset <= snapLimit;
            if (withinLimit) {
              AlbumPickerSheet.animateSheet(albumPickerSheet, dismissThreshold, 6);
            } else {
              albumPickerSheet.dismissWith(null);
            }
          }
        }
      }
      // The tracker is released and dragging cleared after every up or cancel, whether or not a
      // drag took place.
      if ((velocityTracker = this.velocityTracker) != null) {
        velocityTracker.recycle();
      }
      this.velocityTracker = null;
      this.dragging = false;
      return true;
    }
    return true;
  }
}
