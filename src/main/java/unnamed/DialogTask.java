/*
 * Animates a photo preview dialog into view when run, using the dialog's own containers and
 * interpolator.
 */
package unnamed;

/** The preview's entry: fades the backdrop in and scales the content from 0.93 to 1. */
public final class DialogTask implements Runnable {
    public final PhotoPreviewDialog dialog;
    public final int kind;

    public DialogTask(PhotoPreviewDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The flag is cleared before the animations start, so code that checks isFirstShow
        // afterwards sees the entry as done.
        dialog.isFirstShow = false;
        dialog.rootContainer.animate().alpha(1.0F).setDuration(220L).start();
        // Content fades and scales to full size over 260 ms, a little longer than the 220 ms
        // backdrop fade.
        dialog.contentContainer.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(260L)
                .setInterpolator(dialog.interpolator).start();
    }
}
