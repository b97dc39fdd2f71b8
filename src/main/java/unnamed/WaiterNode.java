/*
 * Each node captures the thread that created it; unpark hands that thread its permit at most once.
 */
package unnamed;

/** A thread blocked in AsyncResultFuture.get, in a linked stack; TOMBSTONE ends the stack once done. */
public final class WaiterNode {
    public static final WaiterNode TOMBSTONE = new WaiterNode(false);
    public volatile Thread holder;
    public volatile WaiterNode next;

    public WaiterNode() {
        this.holder = Thread.currentThread();
    }

    WaiterNode(boolean unused) {}

    public final void unpark() {
        Thread thread = holder;
        if (thread != null) {
            // Clearing holder first makes repeat calls, and calls on TOMBSTONE, do nothing.
            holder = null;
            java.util.concurrent.locks.LockSupport.unpark(thread);
        }
    }
}
