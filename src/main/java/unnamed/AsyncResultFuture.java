package unnamed;

public abstract class AsyncResultFuture implements ListenableResult {
    public static final LockGuard LOCK_GUARD = new LockGuard(1);
    public static final FutureAtomics ATOMIC_HELPER;
    public static final boolean GENERATE_CANCELLATION_CAUSE;
    public static final Object NULL_SENTINEL = new Object();
    public volatile Object value;
    public volatile WaiterNode listeners;
    public volatile ListenerNode waiters;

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

    // Unlinks every node whose holder has been cleared, restarting when the list changes underneath.
    public final void removeWaiter(WaiterNode node) {
        node.holder = null;
    restart:
        while (true) {
            WaiterNode current = this.listeners;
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
