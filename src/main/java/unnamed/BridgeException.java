/*
 * Unchecked exception that carries an ErrorDetails value next to its message.
 */
package unnamed;

public final class BridgeException extends RuntimeException {
    public final ErrorDetails details;

    public BridgeException(ErrorDetails details, String message) {
        super(message);
        this.details = details;
    }
}
