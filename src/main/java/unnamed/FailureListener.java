/*
 * Callback told of a failure at a long position, with an int code and untyped details.
 */
package unnamed;

/** Told of a failure at a position, with its code. */
public interface FailureListener {
    void onFailure(long position, int code, Object details);
}
