/*
 * Waits on a Future for at most timeoutMs milliseconds and returns its value cast to Long. Any
 * failure is rethrown unchanged through sneakyThrow, without being wrapped or declared. This
 * includes a timeout, an interruption, an execution failure or a value of the wrong type.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureValue implements Callable0 {
    public final Future future;
    public final long timeoutMs;

    public FutureValue(Future future, long timeoutMs) {
        this.future = future;
        this.timeoutMs = timeoutMs;
    }

    public final Object call() {
        try {
            long timeoutMs = this.timeoutMs;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            return (Long)this.future.get(timeoutMs, unit);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets call end without a return
            // value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
