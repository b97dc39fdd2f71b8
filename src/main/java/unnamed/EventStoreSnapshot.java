/*
 * Immutable grouping of metrics values. The raw logSources list is stored exactly as passed,
 * without a copy, so later changes by the caller show through.
 */
package unnamed;

import java.util.List;

/** Client metrics: time window, drops per log source, storage use and app namespace. */
public final class EventStoreSnapshot {
    public final MetricsState window;
    public final List<TransportEvents> logSources;
    public final ValueHolder storage;
    public final String appNamespace;

    public EventStoreSnapshot(MetricsState window, List logSources, ValueHolder storage, String appNamespace) {
        this.window = window;
        this.logSources = logSources;
        this.storage = storage;
        this.appNamespace = appNamespace;
    }
}
