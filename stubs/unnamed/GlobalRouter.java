// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The global router: providers, params and discovery. */
public class GlobalRouter {
    public final Context applicationContext;
    public final CallbackHandler callbacks = new CallbackHandler();
    public final RouteSyncState routeSync = new RouteSyncState();
    public final List<ProviderInfo> providers = new ArrayList<>();
    public RouterParams params;
    public SystemRouteProvider systemProvider;
    public Object discoveryRequest;

    public GlobalRouter(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public boolean isMediaTransferEnabled() {
        return params != null && params.mediaTransferReceiverEnabled;
    }

    /**
     * The flag is ignored and the provider is only listed; androidx's addProvider also sets the
     * provider's callback and passes it the current discovery request.
     */
    public void addProvider(RouteProvider provider, boolean system) {
        if (findProviderInfo(provider) == null) {
            providers.add(new ProviderInfo(provider));
        }
    }

    /**
     * This is empty here; androidx recomputes the discovery request from registered callbacks and
     * sends it to every provider.
     */
    public void updateDiscoveryRequest() {
    }

    public ProviderInfo findProviderInfo(RouteProvider provider) {
        for (ProviderInfo info : providers) {
            if (info.provider == provider) {
                return info;
            }
        }
        return null;
    }

    public void updateProviderContents(ProviderInfo info, Object descriptor) {
    }
}
