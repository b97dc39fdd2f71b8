package unnamed;

public final class Errors {
    private Errors() {}

    public static void raise() {
        throw new IllegalStateException();
    }
}
