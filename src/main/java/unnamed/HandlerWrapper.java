package unnamed;

import android.util.Log;

/** Small logging helper. */
public final class HandlerWrapper {
    private HandlerWrapper() {}

    public static void warn(String message) {
        Log.w("TransportRuntime", message);
    }
}
