/*
 * Immutable holder fixing a connection's RemoteClient at construction.
 */
package unnamed;

/** A connection to a service: the client that calls run against. */
public final class ClientConnection {
    public final RemoteClient client;

    public ClientConnection(RemoteClient client) {
        this.client = client;
    }
}
