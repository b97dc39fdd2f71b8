// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** A launch request and its callback. */
public class LaunchRequest {
    public Object callback;
}
