/*
 * Implements a lock-free future whose state lives in three volatile fields, changed only through
 * compare-and-set calls on the shared FutureAtomics helper. The first successful set or cancel
 * stores the outcome in value. complete() then swaps the waiter and listener stacks for
 * tombstones, unparks every queued waiter and runs every queued listener. get() returns at once
 * when value is already there; otherwise it pushes a WaiterNode and parks until it is woken, times
 * out or is interrupted. A listener added after completion sees the tombstone and runs at once on
 * its executor.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.LockSupport;

public abstract class AsyncResultFuture implements ListenableFuture {
    public static final LazyLogger LOGGER = new LazyLogger(1);
    /**
     * Chosen once at class load; every compare-and-set below goes through this helper.
     */
    public static final FutureAtomics ATOMIC_HELPER;
    public static final boolean GENERATE_CANCELLATION_CAUSE;
    /**
     * Stands in for a null result, because a null value field means the future is still pending.
     */
    public static final Object NULL_SENTINEL = new Object();
    /**
     * Null while pending; afterwards NULL_SENTINEL, a Cancellation or the result itself, and never
     * changed again because every write is a compare-and-set from null.
     */
    public volatile Object value;
    /**
     * Stack of parked get() callers with the newest first; replaced by WaiterNode.TOMBSTONE once
     * the future completes.
     */
    public volatile WaiterNode waiters;
    /**
     * Stack of pending listeners with the newest first; replaced by ListenerNode.TOMBSTONE once
     * the future completes.
     */
    public volatile ListenerNode listeners;

    static {
        boolean generateCause = false;
        try {
            generateCause = Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
        } catch (SecurityException e) {
            // The property cannot be read; keep the default.
        }
        GENERATE_CANCELLATION_CAUSE = generateCause;
        String runtimeName = System.getProperty("java.runtime.name", "");
        FutureAtomics helper;
        // When the runtime name lacks "Android", the fallback helper is used directly; otherwise
        // the preferred helper is tried, and any exception or error from its construction also
        // falls back.
        if (runtimeName != null && !runtimeName.contains("Android")) {
            helper = new FallbackFutureAtomics();
        } else {
            try {
                helper = new PreferredFutureAtomics();
            } catch (Exception | Error e) {
                helper = new FallbackFutureAtomics();
            }
        }
        ATOMIC_HELPER = helper;
    }

    /** Completes the future with newValue unless it is done already; wakes waiters and runs listeners. */
    public boolean set(Object newValue) {
        // Only the first of set or cancel wins the compare-and-set from null; a later call returns
        // false and leaves the stored outcome unchanged.
        if (!ATOMIC_HELPER.compareAndSetValue(this, null, newValue == null ? NULL_SENTINEL : newValue)) {
            return false;
        }
        complete();
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The exception is built only when the property is true, since creating one captures a
        // stack trace on every cancellation.
        Cancellation cancelled = new Cancellation(GENERATE_CANCELLATION_CAUSE
                ? new CancellationException("Future.cancel() was called.") : null);
        if (!ATOMIC_HELPER.compareAndSetValue(this, null, cancelled)) {
            return false;
        }
        complete();
        return true;
    }

    @Override
    public boolean isCancelled() {
        // A cancelled future also counts as done, since a Cancellation is a non-null value.
        return value instanceof Cancellation;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    private void complete() {
        WaiterNode head;
        // Swapping in the tombstone inside a retry loop takes the whole stack at once, and any
        // later get() stops queuing and reads value instead.
        do {
            head = this.waiters;
        } while (!ATOMIC_HELPER.compareAndSetWaiters(this, head, WaiterNode.TOMBSTONE));
        for (; head != null; head = head.next) {
            // Each woken waiter re-reads value after parking, and value was stored before
            // complete() ran.
            head.unpark();
        }
        ListenerNode listener;
        // The same swap for listeners makes addListener stop queuing, so each listener is either
        // taken here or run directly by addListener, never both.
        do {
            listener = this.listeners;
        } while (!ATOMIC_HELPER.compareAndSetListeners(this, listener, ListenerNode.TOMBSTONE));
        // Listeners run in the order they were added.
        ListenerNode reversed = null;
        // Pushes leave the newest node at the head; reversing in place turns C→B→A into A→B→C.
        for (; listener != null; ) {
            ListenerNode next = listener.next;
            listener.next = reversed;
            reversed = listener;
            listener = next;
        }
        for (; reversed != null; reversed = reversed.next) {
            reversed.executor.execute(reversed.task);
        }
    }

    @Override
    public void addListener(Runnable task, Executor executor) {
        ListenerNode node = new ListenerNode(task, executor);
        ListenerNode head = this.listeners;
        // A failed compare-and-set means another thread changed the head, so the loop reloads it
        // and relinks the node until the push succeeds or the tombstone appears.
        while (head != ListenerNode.TOMBSTONE) {
            node.next = head;
            if (ATOMIC_HELPER.compareAndSetListeners(this, head, node)) {
                return;
            }
            head = this.listeners;
        }
        // Reached only after completion, so the task runs immediately on the given executor.
        executor.execute(task);
    }

    /**
     * A Cancellation throws its recorded exception or a fresh one, NULL_SENTINEL becomes null, and
     * any other value is returned as it is.
     */
    private static Object doneValue(Object done) throws ExecutionException {
        if (done instanceof Cancellation) {
            CancellationException cause = ((Cancellation) done).cause;
            throw cause != null ? cause : new CancellationException("Task was cancelled.");
        }
        return done == NULL_SENTINEL ? null : done;
    }

    /** Waits until the future is done and answers its value. */
    @Override
    public Object get() throws InterruptedException, ExecutionException {
        try {
            // The timed get clamps Long.MAX_VALUE nanoseconds to about 146 years, so a
            // TimeoutException is wrapped only if it somehow occurs.
            return get(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // deadline - nanoTime() is compared with zero, which works only while that distance fits
        // in a long; halving the maximum keeps a Long.MAX_VALUE wait within range.
        long deadline = System.nanoTime() + Math.min(unit.toNanos(timeout), Long.MAX_VALUE / 2);
        // The fast path returns without allocating a node when the future is already done.
        Object done = this.value;
        if (done != null) {
            return doneValue(done);
        }
        WaiterNode node = new WaiterNode();
        WaiterNode head = this.waiters;
        while (head != WaiterNode.TOMBSTONE) {
            node.next = head;
            // The thread parks only after its node is on the stack, so complete() will find it and
            // unpark it.
            if (ATOMIC_HELPER.compareAndSetWaiters(this, head, node)) {
                while (true) {
                    long remaining = deadline - System.nanoTime();
                    if (remaining <= 0) {
                        // The node is unlinked on timeout or interrupt so the stack does not keep
                        // abandoned waiters.
                        removeWaiter(node);
                        throw new TimeoutException();
                    }
                    // parkNanos can return early or for no reason, so each pass rechecks the time,
                    // the interrupt flag and value.
                    LockSupport.parkNanos(this, remaining);
                    // Thread.interrupted() clears the flag before the InterruptedException is
                    // thrown.
                    if (Thread.interrupted()) {
                        removeWaiter(node);
                        throw new InterruptedException();
                    }
                    done = this.value;
                    if (done != null) {
                        return doneValue(done);
                    }
                }
            }
            head = this.waiters;
        }
        // Seeing the tombstone means complete() already ran, and it stores value before swapping,
        // so value is non-null here.
        return doneValue(this.value);
    }

    /**
     * Wrapping the optional exception keeps a cancelled future apart from one whose result is
     * itself a CancellationException.
     */
    private static final class Cancellation {
        final CancellationException cause;

        Cancellation(CancellationException cause) {
            this.cause = cause;
        }
    }

    // Unlinks every node whose holder has been cleared, restarting when the list changes underneath.
    public final void removeWaiter(WaiterNode node) {
        // Clearing holder first marks this node, so a scan started by another thread can also drop
        // it.
        node.holder = null;
    restart:
        while (true) {
            WaiterNode current = this.waiters;
            // After completion the stack is gone, so there is nothing to unlink.
            if(current == WaiterNode.TOMBSTONE) {
                return;
            }

            WaiterNode predecessor = null;
            WaiterNode next;
            for (; current != null; current = next) {
                next = current.next;
                if(current.holder != null) {
                    predecessor = current;
                } else if(predecessor != null) {
                    predecessor.next = next;
                    if(predecessor.holder == null) {
                        continue restart;
                    }
                } else if(!ATOMIC_HELPER.compareAndSetWaiters(this, current, next)) {
                    continue restart;
                }
            }
            return;
        }
    }
}
