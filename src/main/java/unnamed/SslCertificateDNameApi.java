/*
 * Registers the four distinguished-name getters of SslCertificate.DName through
 * WebViewHandler.setUp. A null api passes a null codec, and the private constructor keeps the
 * class static-only.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

/** Sets up the WebView plugin's SslCertificate.DName channels. */
public final class SslCertificateDNameApi {
    private SslCertificateDNameApi() {}

    /** SslCertificateDName channels. */
    public static void setUp(BinaryMessenger messenger, ProxyApiDelegate api) {
        WebViewHandler.setUp(messenger, "SslCertificateDName", api, api == null ? null : api.registrar.getCodec(),
                "getCName", "getDName", "getOName", "getUName");
    }
}
