// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/** Tracks which Cast features were used, in preferences. */
public class FeatureUsageTracker {
    public static final String SDK_VERSION = "";
    public static FeatureUsageTracker instance;
    public final SharedPreferences prefs;
    public final CastAnalytics analytics;
    public final String packageName;
    public final HashSet<CastFeature> detectedFeatures = new HashSet<>();
    public final HashSet<CastFeature> reportedFeatures = new HashSet<>();
    public long lastReportTime;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable reportRunnable = () -> { };

    public FeatureUsageTracker(SharedPreferences prefs, CastAnalytics analytics, String packageName) {
        this.prefs = prefs;
        this.analytics = analytics;
        this.packageName = packageName;
    }

    public static CastFeature parseFeature(String name) {
        try {
            return CastFeature.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void removeKeys(Set<String> keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void record(CastFeature feature) {
        FeatureUsageTracker tracker = instance;
        if (tracker != null) {
            tracker.detectedFeatures.add(feature);
        }
    }
}
