/*
 * Asks androidx.webkit whether a WebView feature is available, treating any runtime exception from
 * the check as "not supported".
 */
package unnamed;

import androidx.webkit.WebViewFeature;

/** WebView feature checks; a feature this androidx.webkit does not know is unsupported. */
public final class ApiDispatch {
    private ApiDispatch() {}

    public static boolean isFeatureSupported(String feature) {
        try {
            return WebViewFeature.isFeatureSupported(feature);
        } catch (RuntimeException unknown) {
            return false;
        }
    }
}
