/*
 * Static helpers that always throw, so a call never returns normally even though each is declared
 * void.
 */
package unnamed;

/** Failures for paths that must not be reached, and argument failures. */
public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static void fail() {
        throw new AssertionError();
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
