/*
 * Answers Pigeon calls on an SslCertificate by switching on the method name, with args.get(0) as
 * the certificate. The two validity getters turn a Date into epoch milliseconds and answer null
 * when the certificate has no such date. Any other method name throws
 * UnsupportedOperationException.
 */
package unnamed;

import android.net.http.SslCertificate;

import java.util.List;

/** The Pigeon SslCertificate host API. */
public final class CertificateProxyApi implements ProxyApi {
    public final WebViewHandler registrar;
    public final int kind;

    public CertificateProxyApi(WebViewHandler registrar, int kind) {
        this.registrar = registrar;
        this.kind = kind;
    }

    @Override
    public Object call(String method, List<Object> args, ResponseHolder reply) {
        // The cast runs before the method name is looked at, so a non-certificate first argument
        // throws ClassCastException for every method.
        SslCertificate certificate = (SslCertificate) args.get(0);
        switch (method) {
            case "getIssuedBy":
                return certificate.getIssuedBy();
            case "getIssuedTo":
                return certificate.getIssuedTo();
            case "getValidNotAfterMsSinceEpoch":
                // getTime counts milliseconds from the epoch, so a date one second after it gives
                // 1000.
                return certificate.getValidNotAfterDate() == null ? null : certificate.getValidNotAfterDate().getTime();
            case "getValidNotBeforeMsSinceEpoch":
                return certificate.getValidNotBeforeDate() == null ? null : certificate.getValidNotBeforeDate().getTime();
            case "getX509Certificate":
                return certificate.getX509Certificate();
        }
        throw new UnsupportedOperationException(method);
    }
}
