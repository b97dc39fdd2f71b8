package unnamed;

/** What a holder is bound to. */
public class HolderContext {
}
