/*
 * Dispatches proxy calls for two kinds, casting the first argument as the receiver to the matching
 * Android or JDK type.
 */
package unnamed;

import android.webkit.WebChromeClient;

import java.security.cert.Certificate;
import java.util.List;

/** Pigeon host APIs: 17 CustomViewCallback.onCustomViewHidden, 13 Certificate.getEncoded. */
public final class CallbackApi implements ProxyApi {
    public final int kind;

    public CallbackApi(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(String method, List<Object> args, ResponseHolder reply) throws Exception {
        // Both kind and method must match. Any other pair, including the right method on the wrong
        // kind, throws UnsupportedOperationException.
        if (kind == 17 && method.equals("onCustomViewHidden")) {
            ((WebChromeClient.CustomViewCallback) args.get(0)).onCustomViewHidden();
            return null;
        }
        if (kind == 13 && method.equals("getEncoded")) {
            // Returns the certificate's encoded bytes; encoding errors propagate through the
            // throws clause of call.
            return ((Certificate) args.get(0)).getEncoded();
        }
        throw new UnsupportedOperationException(method);
    }
}
