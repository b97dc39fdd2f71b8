// Stand-in for a renamed part of Play services (not served).
package unnamed;

import com.google.android.gms.common.Feature;

/** Builds an API call. */
public class ApiCallBuilder {
    public Object call;
    public Feature[] features;
    public boolean autoResolve;
    public boolean cacheable;
    public int methodKey;

    public Object build() {
        return call;
    }
}
