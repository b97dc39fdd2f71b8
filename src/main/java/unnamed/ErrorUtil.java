package unnamed;

/** Failures for paths that must not be reached. */
public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static void fail() {
        throw new AssertionError();
    }
}
