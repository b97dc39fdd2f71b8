/*
 * Dispatches a Pigeon call by the kind fixed at construction. Kind 3 treats the first argument as
 * a PermissionRequest and grants or denies it; any other kind treats it as an SslErrorHandler and
 * cancels or proceeds. Each handled method returns null at once, and an unknown method name throws
 * UnsupportedOperationException.
 */
package unnamed;

import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;

import java.util.List;

/** Pigeon host APIs that answer a pending request: 3 PermissionRequest, 18 SslErrorHandler. */
public final class RequestHandlerApi implements ProxyApi {
    public final int kind;

    public RequestHandlerApi(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(String method, List<Object> args, ResponseHolder reply) {
        if (kind == 3) {
            PermissionRequest request = (PermissionRequest) args.get(0);
            if (method.equals("grant")) {
                // The resources arrive as a list of strings and are copied into the array that
                // grant takes.
                request.grant(((List<String>) args.get(1)).toArray(new String[0]));
                return null;
            }
            if (method.equals("deny")) {
                request.deny();
                return null;
            }
        } else {
            SslErrorHandler handler = (SslErrorHandler) args.get(0);
            if (method.equals("cancel")) {
                handler.cancel();
                return null;
            }
            if (method.equals("proceed")) {
                handler.proceed();
                return null;
            }
        }
        throw new UnsupportedOperationException(method);
    }
}
