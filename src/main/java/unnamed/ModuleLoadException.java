/*
 * A checked exception, so callers must catch or declare it; the second constructor keeps the
 * underlying failure as the cause.
 */
package unnamed;

/** A dynamite module or its loader could not be loaded. */
public final class ModuleLoadException extends Exception {
    public ModuleLoadException(String message) {
        super(message);
    }

    public ModuleLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
