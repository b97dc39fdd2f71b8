/*
 * Holds two mutable flags that a listener and its callbacks read and write in place.
 */
package unnamed;

/** A mutable flag shared by a touch or drag listener and its callbacks. */
public final class DragState {
    public boolean moved;
    /** Set once an async drag out has started and replied. */
    public boolean done;
}
