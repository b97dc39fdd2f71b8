/*
 * Holds the profile store's boundary object, with one process-wide instance kept in a static
 * field.
 */
package unnamed;

/** The process's profile store, made once from the WebView provider. */
public final class ProfileStore {
    public static ProfileStore instance;
    public final Object boundary;

    public ProfileStore(Object boundary) {
        this.boundary = boundary;
    }
}
