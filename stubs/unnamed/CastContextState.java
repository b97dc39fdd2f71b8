// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import android.content.Context;

/** What the Cast context was built with. */
public class CastContextState {
    public Context context;
    public CastApiClient apiClient;
    public CastSettings settings;
    public RouterState routerState;
    public SessionTracker sessionTracker;
}
