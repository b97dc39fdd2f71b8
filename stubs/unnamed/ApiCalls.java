// Stand-in for a renamed part of Play services (not served).
package unnamed;

/** Makes API call builders. */
public final class ApiCalls {
    private ApiCalls() {
    }

    public static ApiCallBuilder builder() {
        return new ApiCallBuilder();
    }
}
