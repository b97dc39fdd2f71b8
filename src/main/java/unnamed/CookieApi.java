/*
 * Two unrelated static helpers. setUp registers the HttpAuthHandler channels for three method
 * names, passing a null codec when api is null. logWarning formats one argument into format and
 * logs it at debug level under a tag prefixed with TransportRuntime.
 */
package unnamed;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

/** Sets up the WebView plugin's HttpAuthHandler channels; datatransport logging. */
public final class CookieApi {
    private CookieApi() {}

    /** HttpAuthHandler channels. */
    public static void setUp(BinaryMessenger messenger, ProxyApiImpl api) {
        WebViewHandler.setUp(messenger, "HttpAuthHandler", api, api == null ? null : api.registrar.getCodec(),
                "useHttpAuthUsernamePassword", "cancel", "proceed");
    }

    /** Logs a formatted debug message under TransportRuntime.tag. */
    public static void logWarning(String tag, String format, Object arg) {
        Log.d("TransportRuntime." + tag, String.format(format, arg));
    }
}
