/*
 * A single shared entry point for asking androidx.webkit's glue factory for the profile store.
 */
package unnamed;

import androidx.webkit.internal.WebViewGlueCommunicator;

/** The WebView provider's support-library factory. */
public final class ProviderHolder {
    public static final ProviderHolder provider = new ProviderHolder();

    /** The provider's profile store boundary, from androidx.webkit's provider factory. */
    public Object getProfileStore() {
        // The factory is fetched on every call rather than cached here.
        return WebViewGlueCommunicator.getFactory().getProfileStore();
    }
}
