/*
 * Single-method sink for one event, passed as an untyped Object.
 */
package unnamed;

/** Receives an event for one listener. */
public interface EventConsumer {
    void accept(Object event);
}
