package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

/**
 * A single process-wide lifecycle fed by activity counts. runMain binds a main-thread Handler and
 * dispatches ON_CREATE. The first resumed activity either dispatches ON_RESUME or cancels any
 * queued delayedPauseRunnable, and runDefault dispatches ON_PAUSE when nothing is resumed and
 * ON_STOP when nothing is started.
 */
public final class ProcessLifecycleTracker implements LifecycleSource, TaskHost {
    public static final ProcessLifecycleTracker INSTANCE = new ProcessLifecycleTracker();
    public int startedCount;
    public int resumedCount;
    public Handler handler;
    /**
     * Starts true so the first resume dispatches ON_RESUME without needing the handler; runDefault
     * sets it again after each pause.
     */
    public boolean pendingResume = true;
    public boolean pendingPause = true;
    public final EventRegistry registry = new EventRegistry(this);
    public final DispatchRunnable delayedPauseRunnable = new DispatchRunnable(this, 17);
    public final DispatchRunnable initRunnable = new DispatchRunnable(this, 0);

    public final void activityResumed() {
        int previousCount = this.resumedCount;
        this.resumedCount = previousCount + 1;
        if (previousCount == 0) {
            if (this.pendingResume) {
                this.registry.dispatch(Lifecycle.Event.ON_RESUME);
                this.pendingResume = false;
                return;
            }
            // getClass makes a missing handler fail here when runMain has not run yet.
            handler.getClass();
            handler.removeCallbacks(this.delayedPauseRunnable);
        }
    }

    @Override
    public final EventRegistry getLifecycleRegistry() {
        return this.registry;
    }

    /** Initialisation: binds the handler to the main looper and creates the process lifecycle. */
    @Override
    public final void runMain() {
        this.handler = new Handler(Looper.getMainLooper());
        this.registry.dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public final void runApi34Task() {
    }

    /** The delayed pause: pause once no activity is resumed, then stop once none is started. */
    @Override
    public final void runDefault() {
        if (this.resumedCount == 0) {
            this.pendingResume = true;
            this.registry.dispatch(Lifecycle.Event.ON_PAUSE);
        }
        // ON_STOP needs both no started activity and a pause already dispatched.
        if (this.startedCount == 0 && this.pendingResume) {
            this.registry.dispatch(Lifecycle.Event.ON_STOP);
            this.pendingPause = true;
        }
    }
}
