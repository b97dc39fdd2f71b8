/*
 * Static helper that always throws; it adds no separator, so prefix "No item " and id 7 give "No
 * item 7".
 */
package unnamed;

/** Errors for ids that name nothing. */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    /** Always throws: the message is the prefix followed by the id. */
    public static void reportMissingId(long id, String prefix) {
        throw new IllegalArgumentException(prefix + id);
    }
}
