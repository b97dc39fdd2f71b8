/*
 * Holds the event store and an upload scheduler, and hands each new event to a DispatchingHandler.
 */
package unnamed;

/** The event scheduler: stores an event, then schedules its upload. */
public final class EventScheduler {
    /** Schedules an upload attempt for a context. */
    public interface Scheduler {
        void schedule(TransportContext context, int attempt, boolean force);
    }

    public final SqliteEventStore store;
    public final Scheduler scheduler;

    public EventScheduler(SqliteEventStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    public void schedule(TransportContext context, TransportEvent event) {
        // Attempt 0 marks the first try; a fresh handler is made for every event.
        new DispatchingHandler(this, context, event, 0).storeEvent();
    }
}
