/*
 * Resumes a suspended coroutine with whether a PixelCopy request succeeded, or recycles the target
 * bitmap if the coroutine is no longer active.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import kotlinx.coroutines.CancellableContinuation;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final CancellableContinuation continuation;
    public final Bitmap bitmap;

    public PixelCopyListener(CancellableContinuation continuation, Bitmap bitmap) {
        this.continuation = continuation;
        this.bitmap = bitmap;
    }

    @Override // android.view.PixelCopy.OnPixelCopyFinishedListener
    public final void onPixelCopyFinished(int copyResult) {
        CancellableContinuation pending = this.continuation;
        // A cancelled waiter will never read the bitmap, so its memory is released here.
        if (pending.isActive()) {
            pending.resumeWith(Boolean.valueOf(copyResult == PixelCopy.SUCCESS));
        } else {
            this.bitmap.recycle();
        }
    }
}
