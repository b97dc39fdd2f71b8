package unnamed;

/** Callbacks the Cast context reports to. */
public class CastCallbacks {
}
