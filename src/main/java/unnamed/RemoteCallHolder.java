package unnamed;

/** Holds the ClientCall of an API call. */
public final class RemoteCallHolder {
    public final ClientCall call;

    public RemoteCallHolder(ClientCall call) {
        this.call = call;
    }
}
