/*
 * A single static factory for Handlers; with a null looper, the handler is bound to whichever
 * thread calls create.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    /** A handler on the given looper, or on the calling thread's looper when it is null. */
    public static Handler create(Looper looper) {
        return new Handler(looper != null ? looper : Looper.myLooper());
    }
}
