// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

/** A registered route provider. */
public class ProviderInfo {
    public final RouteProvider provider;

    public ProviderInfo(RouteProvider provider) {
        this.provider = provider;
    }
}
