// Stand-in for androidx.webkit's web settings adapter (the renamed part).
package unnamed;

/** Forwards web settings to the WebView boundary interface. */
public interface WebSettingsAdapter {
    void setAlgorithmicDarkeningAllowed2(boolean allowed);

    void setPaymentRequestEnabled2(boolean enabled);

    void setWebauthnSupport2(int support);
}
