/*
 * Immutable event value: all six fields take part in both equals and hashCode, and the metadata
 * map is copied so the caller's map can change afterwards without affecting this event.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** A datatransport event as stored: name, code, payload, times and metadata. */
public final class TransportEvent {
    public final String transportName;
    public final Integer code;
    public final EventPayload payload;
    public final long timestampMs;
    public final long uptimeMs;
    public final Map<String, String> metadata;

    public TransportEvent(String transportName, Integer code, EventPayload payload, long timestampMs, long uptimeMs, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.timestampMs = timestampMs;
        this.uptimeMs = uptimeMs;
        // A null map becomes the empty map, so metadata is never null; passing {k=v} and then
        // clearing it leaves this event holding k=v.
        this.metadata = metadata == null ? Collections.emptyMap() : new HashMap<String, String>(metadata);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportEvent)) {
            return false;
        }
        TransportEvent e = (TransportEvent) o;
        // code and payload may be null and compare through Objects.equals.
        return transportName.equals(e.transportName) && Objects.equals(code, e.code) && Objects.equals(payload, e.payload)
                && timestampMs == e.timestampMs && uptimeMs == e.uptimeMs && metadata.equals(e.metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(transportName, code, payload, timestampMs, uptimeMs, metadata);
    }
}
