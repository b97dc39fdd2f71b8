/*
 * One entry of a linked listener stack: task and executor are fixed, and only next changes when
 * nodes are linked. TOMBSTONE carries a null task and a null executor.
 */
package unnamed;

import java.util.concurrent.Executor;

/** A listener added to an AsyncResultFuture, in a linked stack; TOMBSTONE ends it once done. */
public final class ListenerNode {
    public static final ListenerNode TOMBSTONE = new ListenerNode(null, null);
    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
