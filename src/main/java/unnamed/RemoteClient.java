package unnamed;

/** The connected client an API call runs on (the target of its RemoteCall). */
public class RemoteClient {
}
