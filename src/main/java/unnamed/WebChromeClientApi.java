/*
 * Binds the WebChromeClient constructor's Pigeon channel to api through the registrar's shared
 * codec; a null api clears the handler.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

public final class WebChromeClientApi {
    private WebChromeClientApi() {}

    /** Sets up the WebView plugin's WebChromeClient channels. */
    public static void setUp(BinaryMessenger messenger, ProxyApiImpl api) {
        WebViewHandler.setUp(messenger, "WebChromeClient", api, api == null ? null : api.registrar.getCodec(),
                "pigeon_defaultConstructor");
    }
}
