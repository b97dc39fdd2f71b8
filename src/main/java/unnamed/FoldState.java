package unnamed;

/** Running state of a fold over a coroutine context; no members are read. */
public final class FoldState {
}
