/*
 * Checked exception that always keeps both a message and its cause.
 */
package unnamed;

public class DecoderException extends Exception {
    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
