/*
 * Single-method callback that receives an Exception and returns nothing.
 */
package unnamed;

/** Receives an error. */
public interface ErrorHandler {
    void onError(Exception exception);
}
