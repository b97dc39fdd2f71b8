/*
 * Static guard helpers: checkNotNull returns its argument so it can wrap an expression, while fail
 * always throws IllegalArgumentException and checkArgument throws it only for false.
 */
package unnamed;

/** Argument and state checks. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
