/*
 * Construction schedules the first ReleaseTask on a main-looper Handler after
 * ReleaseTask.PERIOD_MS. The task receives this binding, whose handler, listener and stopped flag
 * are all public.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The instance manager as the plugin keeps it: a release task on the main looper tells Dart, through
 * the listener, about instances the host has let go. stopped ends that.
 */
public final class HandlerBinding extends InstanceManager {
    public final CodecWrapper listener;
    public final Object handler = new Handler(Looper.getMainLooper());
    public final Object releaseTask = new ReleaseTask(this);
    public boolean stopped;

    public HandlerBinding(CodecWrapper listener) {
        this.listener = listener;
        ((Handler) handler).postDelayed((ReleaseTask) releaseTask, ReleaseTask.PERIOD_MS);
    }
}
