package unnamed;

/** A nested message type; only the type is used. */
public final class ShadowInfo {
}
