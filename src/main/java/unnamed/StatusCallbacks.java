/*
 * Makes StatusCallback objects; each call returns a new one, and the private constructor keeps the
 * class static-only.
 */
package unnamed;

/** Makes the status callbacks sent with one-way calls. */
public final class StatusCallbacks {
    private StatusCallbacks() {
    }

    public static StatusCallback create() {
        return new StatusCallback();
    }
}
