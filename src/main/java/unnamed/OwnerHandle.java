package unnamed;

/** The owner an observer is bound to. */
public interface OwnerHandle {
}
