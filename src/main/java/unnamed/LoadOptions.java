package unnamed;

/** Options passed to a ByteBufferLoader; no members are read. */
public final class LoadOptions {
}
