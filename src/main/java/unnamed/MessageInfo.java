package unnamed;

/** The schema description of a message type. */
public interface MessageInfo {
}
