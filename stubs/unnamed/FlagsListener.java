// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

/** Receives the Cast flag dictionaries for session analytics. */
public class FlagsListener implements OnSuccessListener<Object> {
    public final CastAnalytics analytics;
    public final String packageName;
    public final int sessionMode;
    /**
     * A null name is stored here, so equals and hashCode throw later; the library's Encoding
     * rejects a null name when it is built.
     */
    public final SharedPreferences prefs;

    public FlagsListener(CastAnalytics analytics, String packageName, int sessionMode, SharedPreferences prefs) {
        this.analytics = analytics;
        this.packageName = packageName;
        this.sessionMode = sessionMode;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
