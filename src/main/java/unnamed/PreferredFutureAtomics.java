/*
 * Implements FutureAtomics' compare-and-set operations on AsyncResultFuture's waiters, listeners
 * and value fields, using reflective AtomicReferenceFieldUpdaters. Each method replaces the field
 * atomically only if it still holds expect, and returns whether it did. This lets the future's
 * lock-free code retry when it loses a race.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** FutureAtomics through field updaters. */
public final class PreferredFutureAtomics extends FutureAtomics {
    /**
     * newUpdater needs each named field to be a volatile reference of the given type in
     * AsyncResultFuture. Otherwise it throws and class initialisation fails, e.g. when a field is
     * renamed.
     */
    private static final AtomicReferenceFieldUpdater<AsyncResultFuture, WaiterNode> WAITERS =
            AtomicReferenceFieldUpdater.newUpdater(AsyncResultFuture.class, WaiterNode.class, "waiters");
    private static final AtomicReferenceFieldUpdater<AsyncResultFuture, ListenerNode> LISTENERS =
            AtomicReferenceFieldUpdater.newUpdater(AsyncResultFuture.class, ListenerNode.class, "listeners");
    private static final AtomicReferenceFieldUpdater<AsyncResultFuture, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(AsyncResultFuture.class, Object.class, "value");

    @Override
    public boolean compareAndSetWaiters(AsyncResultFuture future, WaiterNode expect, WaiterNode update) {
        return WAITERS.compareAndSet(future, expect, update);
    }

    @Override
    public boolean compareAndSetValue(AsyncResultFuture future, Object expect, Object update) {
        // The comparison is by reference, so expect must be the exact object read earlier, not
        // merely an equal one.
        return VALUE.compareAndSet(future, expect, update);
    }

    @Override
    public boolean compareAndSetListeners(AsyncResultFuture future, ListenerNode expect, ListenerNode update) {
        return LISTENERS.compareAndSet(future, expect, update);
    }
}
