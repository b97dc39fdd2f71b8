package unnamed;

/** The WebView provider's support-library factory. */
public final class ProviderHolder {
    public static final ProviderHolder provider = new ProviderHolder();

    /** The provider's profile store; androidx.webkit 1.4.0 has no route to it. */
    public Object getProfileStore() {
        throw SupportFeatures.unavailableError();
    }
}
