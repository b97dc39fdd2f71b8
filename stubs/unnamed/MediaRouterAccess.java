// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

import android.content.Context;
import android.os.Looper;

/** The process's global router, used on the main thread. */
public final class MediaRouterAccess {
    /**
     * Nothing in this stub creates the router, so globalRouter throws until a caller assigns it;
     * androidx's MediaRouter.getInstance creates the global router on first use.
     */
    public static GlobalRouter router;

    private MediaRouterAccess() {
    }

    public static void checkCallingThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The media router service must only be accessed on the application's main thread.");
        }
    }

    public static GlobalRouter globalRouter() {
        if (router == null) {
            throw new IllegalStateException("MediaRouter has not been initialized");
        }
        return router;
    }
}
