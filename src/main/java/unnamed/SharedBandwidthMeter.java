/*
 * Builds one DefaultBandwidthMeter seeded with initial bitrate estimates keyed by network type.
 * The static instance field is not assigned here.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.Map;

/** The shared bandwidth meter and its initial bitrate estimates per network type. */
public final class SharedBandwidthMeter {
    public static SharedBandwidthMeter instance;

    public final Context context;
    public final Map<Integer, Long> initialEstimates;
    public final DefaultBandwidthMeter meter;

    public SharedBandwidthMeter(Context context, Map<Integer, Long> initialEstimates) {
        this.context = context;
        this.initialEstimates = initialEstimates;
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);
        for (Map.Entry<Integer, Long> e : initialEstimates.entrySet()) {
            // TIME_UNSET marks a type with no estimate, and skipping it leaves the builder's own
            // default for that type. For example, {2: 1000000, 5: TIME_UNSET} sets only type 2.
            if (e.getValue() != C.TIME_UNSET) {
                builder.setInitialBitrateEstimate(e.getKey(), e.getValue());
            }
        }
        this.meter = builder.build();
    }
}
