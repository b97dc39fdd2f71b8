/*
 * Unchecked exception carrying code and details alongside the standard message, all fixed at
 * construction.
 */
package unnamed;

/** An error answered to Dart as code, message and details. */
public final class ChannelError extends RuntimeException {
    public final String code;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
