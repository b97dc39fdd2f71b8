/*
 * Executor that runs each command by posting it to an Android Handler. The handler is either
 * passed in with a kind or, from the int-only constructor, created on the main looper. Kinds 3 and
 * 4 throw RejectedExecutionException when post returns false, as it does once the looper is
 * quitting. The other kinds drop the command silently in that case.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(Handler source, int kind) {
        this.kind = kind;
        this.handler = source;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                // getClass is a null check: kinds 0, 3 and 4 reject a null command with
                // NullPointerException before posting.
                command.getClass();
                this.handler.post(command);
                return;
            case 1:
                this.handler.post(command);
                return;
            case 2:
                this.handler.post(command);
                return;
            case 3:
                command.getClass();
                if (!this.handler.post(command)) {
                    throw new RejectedExecutionException(this.handler + " is shutting down");
                }
                return;
            case 4:
                command.getClass();
                if (!this.handler.post(command)) {
                    throw new RejectedExecutionException(this.handler + " is shutting down");
                }
                return;
            default:
                this.handler.post(command);
                return;
        }
    }

    /**
     * All three branches are identical, so here the kind only affects execute.
     */
    public HandlerExecutor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            case 2:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                return;
        }
    }
}
