package unnamed;

/** State a suspended call keeps across a suspension. */
public interface SuspendHelper {
}
