/*
 * A static helper that hands the result to the listener directly, on the calling thread.
 */
package unnamed;

public final class ResultNotifier {
    private ResultNotifier() {}

    public static void deliver(String result, ResultListener listener) {
        listener.onResult(result);
    }
}
