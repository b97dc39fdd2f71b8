/*
 * Checked exception that carries a message, a cause and an integer code, with the code exposed as
 * a public final field.
 */
package unnamed;

/** An exception with a numeric code. */
public class BaseCodedException extends Exception {
    public final int code;

    public BaseCodedException(String message, Exception cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
