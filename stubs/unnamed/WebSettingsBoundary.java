// Stand-in for the later androidx.webkit WebSettingsBoundaryInterface methods that webkit 1.4.0 lacks.
package unnamed;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/** The WebView's settings boundary with the newer methods. */
public interface WebSettingsBoundary extends WebSettingsBoundaryInterface {
    void setAlgorithmicDarkeningAllowed(boolean allowed);

    void setPaymentRequestEnabled(boolean enabled);

    void setWebauthnSupport(int support);
}
