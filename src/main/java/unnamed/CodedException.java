/*
 * An exception carrying a message, a cause and an integer code.
 */
package unnamed;

public final class CodedException extends BaseCodedException {
    public CodedException(String message, Exception cause, int code) {
        super(message, cause, code);
    }
}
