package unnamed;

public final class ParcelReader {
    /** Creates an instance of cls through its no-argument constructor. */
    public static TypeAdapter newInstance(Class cls) {
        try {
            return (TypeAdapter) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
