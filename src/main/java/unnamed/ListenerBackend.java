/*
 * Registers a consumer for an activity's updates, delivered on the given executor; removal takes
 * the same consumer object.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

/** A source of per-activity updates that a callback flow listens to (SuspendStateTask.listenOnBackend). */
public interface ListenerBackend {
    void addListener(Activity activity, Executor executor, Object consumer);

    void removeListener(Object consumer);
}
