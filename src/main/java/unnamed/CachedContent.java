/*
 * Immutable pairing of a numeric id with its cache key string, with no other state.
 */
package unnamed;

/** The cached spans of one cache key, under its id. */
public final class CachedContent {
    public final int id;
    public final String key;

    public CachedContent(int id, String key) {
        this.id = id;
        this.key = key;
    }
}
