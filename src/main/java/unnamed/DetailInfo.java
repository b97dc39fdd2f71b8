/*
 * Gives one shared default instance, built once when the class loads, so every caller gets the
 * same object.
 */
package unnamed;

/** The detail block of a ConfigMessage. */
public final class DetailInfo {
    private static final DetailInfo DEFAULT_INSTANCE = new DetailInfo();

    public static DetailInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
