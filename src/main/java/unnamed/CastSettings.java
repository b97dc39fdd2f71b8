package unnamed;

/** Options the Cast context is built with. */
public class CastSettings {
}
