/*
 * Calls a callback only when an animation finishes normally, never after it was cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Runs onEnd once the animation ends (not when it is cancelled). */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Callable0 onEnd;
    /**
     * Android calls onAnimationEnd after onAnimationCancel, so this flag is what suppresses the
     * callback. It is never reset, so a listener reused after a cancel stays silent.
     */
    private boolean cancelled;

    public AnimationEndListener(Callable0 onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            onEnd.call();
        }
    }
}
