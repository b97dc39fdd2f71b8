/*
 * Writes each message at error level under one fixed tag.
 */
package unnamed;

import android.util.Log;

/** Reports renderer set-up problems to the log. */
public final class RendererLog {
    public static void report(String message) {
        Log.e("CallOverlayVideoRenderer", message);
    }
}
