package unnamed;

/** What the log transport encodes and sends. */
public abstract class ClientEvent {
}
