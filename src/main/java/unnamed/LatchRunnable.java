/*
 * Wraps a CountDownLatch as a Runnable so it can be queued. Running it passes the latch to the
 * renderer's static countDownLatch helper, and each further run does so again.
 */
package unnamed;

import com.ralnelia.nice.CallOverlayTextureViewRenderer;
import java.util.concurrent.CountDownLatch;

/** Counts a latch down when run (kind 0). */
public final class LatchRunnable implements Runnable {
    private final CountDownLatch latch;
    private final int kind;

    public LatchRunnable(CountDownLatch latch, int kind) {
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        CallOverlayTextureViewRenderer.countDownLatch(latch);
    }
}
