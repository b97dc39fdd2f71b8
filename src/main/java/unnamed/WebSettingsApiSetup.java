/*
 * Binds one Pigeon channel per WebSettings method, named PREFIX + "WebSettings." + method, to api
 * with the registrar's codec; passing null removes every handler.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

/** Sets up the WebView plugin's WebSettings channels. */
public final class WebSettingsApiSetup {
    private WebSettingsApiSetup() {}

    public static void setUp(BinaryMessenger messenger, ProxyApiDelegate api) {
        // This list fixes which settings calls Dart can make; a name left out here gets no
        // handler.
        WebViewHandler.setUp(messenger, "WebSettings", api, api == null ? null : api.registrar.getCodec(),
                "setJavaScriptEnabled", "setDomStorageEnabled", "setUserAgentString", "getUserAgentString",
                "setSupportMultipleWindows", "setJavaScriptCanOpenWindowsAutomatically",
                "setMediaPlaybackRequiresUserGesture", "setSupportZoom", "setBuiltInZoomControls",
                "setDisplayZoomControls", "setLoadWithOverviewMode", "setUseWideViewPort", "setAllowFileAccess",
                "setTextZoom");
    }
}
