/*
 * Each method atomically sets the named field of the future to update only if it still holds
 * expect, and returns whether it did.
 */
package unnamed;

/** Compare-and-set on an AsyncResultFuture's fields. */
public abstract class FutureAtomics {
    public abstract boolean compareAndSetWaiters(AsyncResultFuture future, WaiterNode expect, WaiterNode update);

    public abstract boolean compareAndSetValue(AsyncResultFuture future, Object expect, Object update);

    public abstract boolean compareAndSetListeners(AsyncResultFuture future, ListenerNode expect, ListenerNode update);
}
