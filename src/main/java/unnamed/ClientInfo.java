package unnamed;

/** The client a log request comes from (client type and device details). */
public abstract class ClientInfo {
}
