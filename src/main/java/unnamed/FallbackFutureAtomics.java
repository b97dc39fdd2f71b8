/*
 * Implements compare-and-set of a future's waiters, value and listeners by locking on the future
 * itself. Because all three share one monitor, each swap is atomic with respect to the others and
 * to any other code that synchronizes on the same future.
 */
package unnamed;

/** FutureAtomics under the future's lock. */
public final class FallbackFutureAtomics extends FutureAtomics {
    @Override
    public boolean compareAndSetWaiters(AsyncResultFuture future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            // Comparison is by reference, as in a hardware compare-and-set, so an equal but
            // distinct node fails.
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public boolean compareAndSetValue(AsyncResultFuture future, Object expect, Object update) {
        synchronized (future) {
            // The value is compared with != too, so two distinct but equal values do not match.
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public boolean compareAndSetListeners(AsyncResultFuture future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            // The write happens inside the lock, so the next holder of the monitor sees it.
            future.listeners = update;
            return true;
        }
    }
}
