// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;

/** What the Cast context was built with. */
public class CastContextState {
    public Context context;
    public CastApiClient apiClient;
    public CastOptions settings;
    public RouterState routerState;
    public SessionTracker sessionTracker;
}
