package unnamed;

/** Session settings the Cast context is built with. */
public class SessionConfig {
}
