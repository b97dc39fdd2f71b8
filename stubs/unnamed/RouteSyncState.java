// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Syncs routes to the media session. */
public class RouteSyncState {
    public boolean restrictedToSelfProviders;
    public Object handler = new Handler(Looper.getMainLooper());
    public Object syncTask = new SyncTask();
}
