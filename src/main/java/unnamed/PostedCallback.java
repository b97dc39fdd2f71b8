/*
 * Delivers args[0] to a ResultListener on the main thread in two steps. Step 0 posts a copy of
 * itself with step 1 to a main-looper Handler, and any other step calls ResultNotifier.deliver.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class PostedCallback implements Runnable {
    public final ResultListener callback;
    public final String[] args;
    public final int step;

    public PostedCallback(String[] args, ResultListener callback, int i) {
        this.step = i;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = this.step;
        ResultListener callback = this.callback;
        String[] args = this.args;
        switch (i) {
            case 0:
                // Hop onto the main thread before delivering.
                new Handler(Looper.getMainLooper()).post(new PostedCallback(args, callback, 1));
                return;
            default:
                // args must hold at least one element, or this throws
                // ArrayIndexOutOfBoundsException.
                ResultNotifier.deliver(args[0], callback);
                return;
        }
    }
}
