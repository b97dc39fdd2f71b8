/*
 * Checked exception that carries only a message, with no cause or code.
 */
package unnamed;

/** Failure to set a launcher badge. */
public class BadgeException extends Exception {
    public BadgeException(String message) {
        super(message);
    }
}
