/*
 * Unchecked exception with a fixed message and the error code NO_ACTIVITY; getMessage returns that
 * fixed text.
 */
package unnamed;

public final class NoActivityException extends RuntimeException {
    public final String message = "Launching a URL requires a foreground activity.";
    public final String code = "NO_ACTIVITY";

    @Override
    public final String getMessage() {
        return this.message;
    }
}
