// Stand-in for androidx.webkit's web settings adapter (the renamed part).
package unnamed;

/** Forwards web settings to the WebView boundary interface. */
public interface WebSettingsAdapter {
    void setAlgorithmicDarkeningAllowed(boolean allowed);

    void setPaymentRequestEnabled(boolean enabled);

    void setWebauthnSupport(int support);
}
