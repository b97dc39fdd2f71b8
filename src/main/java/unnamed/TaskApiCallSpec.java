/*
 * Immutable bundle of everything needed to issue one API call; every field is set once in the
 * constructor.
 */
package unnamed;

import com.google.android.gms.common.Feature;

/** What an API call needs: the remote call, its features and its method key. */
public final class TaskApiCallSpec {
    /**
     * Typed as Object, so users must cast it back to whatever call type was stored.
     */
    public final Object remoteCall;
    public final Feature[] features;
    public final boolean autoResolveMissingFeatures;
    public final int methodKey;

    public TaskApiCallSpec(Object remoteCall, Feature[] features, boolean autoResolveMissingFeatures, int methodKey) {
        this.remoteCall = remoteCall;
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.methodKey = methodKey;
    }
}
