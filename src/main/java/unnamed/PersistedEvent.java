/*
 * Holds an event id together with its transport context and event in final fields; equality
 * compares all three, and the hash mixes the same three in a fixed order.
 */
package unnamed;

public final class PersistedEvent {
  public final long eventId;
  public final TransportContext transportContext;
  public final TransportEvent event;

  public PersistedEvent(long eventId, TransportContext transportContext, TransportEvent event) {
    this.eventId = eventId;
    this.transportContext = transportContext;
    this.event = event;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersistedEvent) {
      PersistedEvent other = (PersistedEvent) o;
      return this.eventId == other.eventId
          && this.transportContext.equals(other.transportContext)
          && this.event.equals(other.event);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long id = this.eventId;
    // Folds the 64-bit id into an int by XORing its high and low halves, the same way
    // Long.hashCode does.
    int h = ((int) (id ^ (id >>> 32)));
    // Each field is mixed in by an XOR and then a multiply by 1000003, so swapping two fields'
    // values changes the hash.
    h = (h ^ 1000003) * 1000003;
    h ^= this.transportContext.hashCode();
    h *= 1000003;
    h ^= this.event.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "PersistedEvent{"
        + "id="
        + this.eventId
        + ", transportContext="
        + this.transportContext
        + ", event="
        + this.event
        + "}";
  }
}
