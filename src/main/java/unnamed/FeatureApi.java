/*
 * Pigeon host API with a single method; it reports whether the installed WebView supports a named
 * feature.
 */
package unnamed;

import androidx.webkit.WebViewFeature;

import java.util.List;

/** The Pigeon WebViewFeature host API. */
public final class FeatureApi implements ProxyApi {
    public final int kind;

    public FeatureApi(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(String method, List<Object> args, ResponseHolder reply) {
        if (method.equals("isFeatureSupported")) {
            // The first argument is expected to be the feature name string.
            return WebViewFeature.isFeatureSupported((String) args.get(0));
        }
        // Every other method name is rejected with its name as the message.
        throw new UnsupportedOperationException(method);
    }
}
