/*
 * Callback that receives a result value together with a CallbackResult.
 */
package unnamed;

public interface ResultCallback {
    void deliver(Object resultValue, CallbackResult result);
}
