package unnamed;

import android.os.Handler;

/**
 * Process-wide singleton that counts started and resumed activities and dispatches lifecycle
 * events through registry.
 */
public final class ProcessLifecycleTracker implements LifecycleSource {
    public static final ProcessLifecycleTracker INSTANCE = new ProcessLifecycleTracker();
    public int startedCount;
    public int resumedCount;
    public Handler handler;
    public boolean pendingResume = true;
    public boolean pendingPause = true;
    public final EventRegistry registry = new EventRegistry(this);
    public final DispatchRunnable delayedPauseRunnable = new DispatchRunnable(17, this);
    public final DispatchTask initRunnable = new DispatchTask(8, this);

    public final void activityResumed() {
        int i = this.resumedCount;
        this.resumedCount = i + 1;
        // Only the first resume acts. It dispatches ON_RESUME once while still pending, and
        // otherwise cancels a queued delayed pause.
        if (i == 0) {
            if (this.pendingResume) {
                this.registry.dispatch(LifecycleEvent.ON_RESUME);
                this.pendingResume = false;
                return;
            }
            Handler handler = this.handler;
            // handler must be set by this point; a null handler throws here.
            handler.getClass();
            handler.removeCallbacks(this.delayedPauseRunnable);
        }
    }

    @Override
    public final EventRegistry getLifecycleRegistry() {
        return this.registry;
    }
}
