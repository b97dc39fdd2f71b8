/*
 * Single static helper that logs a warning under the TransportRuntime tag.
 */
package unnamed;

import android.util.Log;

/** Warnings of the transport runtime. */
public final class TransportLog {
    private TransportLog() {}

    public static void warn(String message) {
        Log.w("TransportRuntime", message);
    }
}
