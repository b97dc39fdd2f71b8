package unnamed;

/** A mutable flag shared by a touch or drag listener and its callbacks. */
public final class DragState {
    public boolean moved;
}
