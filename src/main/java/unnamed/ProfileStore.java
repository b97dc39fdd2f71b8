package unnamed;

/** The process's profile store, made once from the WebView provider. */
public final class ProfileStore extends kb0 {
    public static ProfileStore instance;
    public final Object boundary;

    public ProfileStore(Object boundary) {
        super(boundary);
        this.boundary = boundary;
    }
}
