// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

/** Tells the router of a provider's changes. */
public class ProviderCallback {
    public final GlobalRouter router;

    public ProviderCallback(GlobalRouter router) {
        this.router = router;
    }
}
