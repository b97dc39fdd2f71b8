/*
 * One critical-section step of the event scheduler; storeEvent returns the step's result.
 */
package unnamed;

/** A critical section of the event scheduler. */
public interface StoreAction {
    Object storeEvent();
}
