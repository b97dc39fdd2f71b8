/*
 * A single-method callback, usable as a lambda target.
 */
package unnamed;

/** Receives a result string on the main thread. */
public interface ResultListener {
    void onResult(String result);
}
