/*
 * The key is a plain Object, so lookups match it by identity.
 */
package unnamed;

public final class ModelFactory {
    /** Creation-extras key of the Application. */
    public static final Object applicationKey = new Object();
}
