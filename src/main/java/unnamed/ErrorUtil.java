package unnamed;

public final class ErrorUtil {
    private ErrorUtil() {}

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
