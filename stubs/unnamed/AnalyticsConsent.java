// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import android.content.Context;

/** Analytics consent, with its timeout in seconds. */
public class AnalyticsConsent {
    public final Context context;
    public final long timeoutSeconds;

    public AnalyticsConsent(Context context, long timeoutSeconds) {
        this.context = context;
        this.timeoutSeconds = timeoutSeconds;
    }
}
