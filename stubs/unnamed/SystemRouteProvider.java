// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

import android.content.Context;

/** The system's route provider. */
public class SystemRouteProvider extends RouteProvider {
    public final Context context;
    public boolean restrictedToSelfProviders;

    public SystemRouteProvider(Context context, ProviderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void refreshRoutes() {
    }
}
