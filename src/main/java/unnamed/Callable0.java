package unnamed;

/** A call without arguments. */
public interface Callable0 {
    Object call();
}
