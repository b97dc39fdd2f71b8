/*
 * ClientEvent holding one send's log requests; the raw-typed list is stored as given.
 */
package unnamed;

import java.util.List;

/** A batch of log requests sent together. */
public final class ClientBatch extends ClientEvent {
    public final List logRequests;

    public ClientBatch(List logRequests) {
        this.logRequests = logRequests;
    }
}
