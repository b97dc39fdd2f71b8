// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;

/** Cast analytics settings. */
public class CastAnalytics {
    public static boolean enabled;
    public final Context context;
    public final CastApiClient apiClient;
    public final CastOptions settings;
    public final RouterState routerState;
    public final SessionTracker sessionTracker;
    public AnalyticsConsent consent;
    public int uploadMode;
    public CodecWrapper codec;
    public long bucketSize;

    public CastAnalytics(Context context, CastApiClient apiClient, CastOptions settings, RouterState routerState,
                         SessionTracker sessionTracker) {
        this.context = context;
        this.apiClient = apiClient;
        this.settings = settings;
        this.routerState = routerState;
        this.sessionTracker = sessionTracker;
    }
}
