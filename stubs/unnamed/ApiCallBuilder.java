// Stand-in for a renamed part of Play services (not served).
package unnamed;

/** Builds an API call. */
public class ApiCallBuilder {
    public Object call;
    public ApiFeature[] features;
    public boolean autoResolve;
    public boolean cacheable;
    public int methodKey;

    public Object build() {
        return call;
    }
}
