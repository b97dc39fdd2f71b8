/*
 * Adapts Animator events to one of two targets chosen by kind. With kind 1, start, end and cancel
 * are forwarded to an AnimationListener target. With kind 0 only the end is handled: it dismisses
 * a PhotoPreviewDialog through its superclass path, then runs an optional Callable0, while start
 * and cancel fall to the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final Object callback;
    public final Object target;
    /**
     * 0 selects the dialog-dismiss path and 1 the listener path; it fixes how target and callback
     * are cast.
     */
    public final int kind;

    public AnimatorCallback(int kind, Object target, Object callback) {
        super();
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                PhotoPreviewDialog imageViewerDialog = (PhotoPreviewDialog) this.target;
                animator.getClass();
                PhotoPreviewDialog.callSuperDismiss(imageViewerDialog);
                Callable0 callable0 = (Callable0) this.callback;
                // The callback may be null, in which case only the dismissal happens.
                if (callable0 != null) {
                    callable0.call();
                }
                return;
            default:
                AnimationListener listener = (AnimationListener) this.target;
                listener.onEnd();
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 1:
                AnimationListener listener = (AnimationListener) this.target;
                listener.onCancel();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                AnimationListener listener = (AnimationListener) this.target;
                listener.onStart();
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
