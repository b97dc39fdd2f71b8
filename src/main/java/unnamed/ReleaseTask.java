/*
 * Reposts itself on the binding's handler every 3000 ms, and each run passes the ids of finalized
 * instances to the listener. Once binding.stopped is true, a run returns without reposting, which
 * ends the cycle.
 */
package unnamed;

import android.os.Handler;

/** Periodically reports finalized instances of the instance manager to Dart. */
public final class ReleaseTask implements Runnable {
    static final long PERIOD_MS = 3000;
    public final HandlerBinding binding;

    public ReleaseTask(HandlerBinding binding) {
        this.binding = binding;
    }

    @Override
    public void run() {
        if (binding.stopped) {
            return;
        }
        for (Long id : binding.releaseFinalized()) {
            binding.listener.onFinalize(id);
        }
        ((Handler) binding.handler).postDelayed(this, PERIOD_MS);
    }
}
