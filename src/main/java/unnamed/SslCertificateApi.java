/*
 * Registers the SslCertificate methods listed through WebViewHandler.setUp on the given messenger.
 * A null api yields a null codec instead of reading its registrar.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

public final class SslCertificateApi {
    /** Sets up the WebView plugin's SslCertificate channels. */
    public static void setUpCertificateApi(BinaryMessenger messenger, CertificateProxyApi api) {
        WebViewHandler.setUp(messenger, "SslCertificate", api, api == null ? null : api.registrar.getCodec(),
                "getIssuedBy", "getIssuedTo", "getValidNotAfterMsSinceEpoch", "getValidNotBeforeMsSinceEpoch", "getX509Certificate");
    }
}
