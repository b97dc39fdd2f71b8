// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A route provider with its discovery request. */
public class RouteProvider {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Object discoveryRequest;
    public boolean pendingDiscovery;
    public Object callback;

    /**
     * This only stores the request; androidx's RouteProvider also posts onDiscoveryRequestChanged.
     */
    public void setDiscoveryRequest(Object request) {
        this.discoveryRequest = request;
    }
}
