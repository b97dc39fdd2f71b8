package unnamed;

/** Base of option holders. */
public class BoundaryProxy {
}
