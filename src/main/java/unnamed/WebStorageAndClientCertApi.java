/*
 * Binds the WebStorage and ClientCertRequest Pigeon channels to their API objects through
 * WebViewHandler.setUp, one channel per listed method; a null api unbinds them.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

/** Sets up the WebView plugin's WebStorage and ClientCertRequest channels. */
public final class WebStorageAndClientCertApi {
    private WebStorageAndClientCertApi() {}

    /** WebStorage channels. */
    public static void setUpStorageApi(BinaryMessenger messenger, ProxyApiImpl api) {
        WebViewHandler.setUp(messenger, "WebStorage", api, api == null ? null : api.registrar.getCodec(),
                "instance", "deleteAllData");
    }

    /** ClientCertRequest channels. */
    public static void setUpClientCertApi(BinaryMessenger messenger, ProxyApiDelegate api) {
        // cancel and ignore are the only ClientCertRequest calls bound.
        WebViewHandler.setUp(messenger, "ClientCertRequest", api, api == null ? null : api.registrar.getCodec(),
                "cancel", "ignore");
    }
}
