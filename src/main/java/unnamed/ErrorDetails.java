package unnamed;

/** Details carried by a BridgeException; no members are read. */
public final class ErrorDetails {
}
