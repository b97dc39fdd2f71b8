/*
 * Queues a single listener call so it can run later on whatever executes Runnables, passing the
 * stored int through unchanged.
 */
package unnamed;

/**
 * Runs one call on the listener reached through the owner's delegate. Variant 0 calls
 * handlePrimary and any other variant calls handleSecondary. With no listener nothing happens.
 */
public final class IndexDispatchRunnable implements Runnable {
    public final int variant;
    public final CallbackHost owner;
    public final int value;

    /**
     * Arguments come in the order owner, value, variant, unlike the field order.
     */
    public IndexDispatchRunnable(CallbackHost owner, int value, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                CallbackHost host = this.owner;
                int primaryValue = this.value;
                // The listener is looked up when the task runs, not when it is queued, so a
                // listener swapped or cleared in between decides the outcome. The casts require
                // delegate to be a DelegateWrapper whose target is a ListenerHolder.
                IndexCallback callback = ((ListenerHolder) ((DelegateWrapper) host.delegate).target).listener;
                if (callback != null) {
                    callback.handlePrimary(primaryValue);
                }
                break;
            default:
                CallbackHost host2 = this.owner;
                int secondaryValue = this.value;
                IndexCallback callback2 = ((ListenerHolder) ((DelegateWrapper) host2.delegate).target).listener;
                if (callback2 != null) {
                    callback2.handleSecondary(secondaryValue);
                }
                break;
        }
    }
}
