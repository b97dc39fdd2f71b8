package unnamed;

/** The component whose listeners an event is sent to. */
public interface ListenerOwner {
}
