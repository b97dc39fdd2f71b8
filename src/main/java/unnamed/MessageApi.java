/*
 * Dispatches host calls by kind and method name, reading args by position: the target object
 * first, then its arguments. Any other pairing of kind and method throws
 * UnsupportedOperationException naming the method.
 */
package unnamed;

import android.os.Message;
import android.webkit.GeolocationPermissions;

import java.util.List;

/** Pigeon host APIs: 16 GeolocationPermissionsCallback.invoke, 26 AndroidMessage.sendToTarget. */
public final class MessageApi implements ProxyApi {
    public final int kind;

    public MessageApi(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(String method, List<Object> args, ResponseHolder reply) {
        // Arguments 1 to 3 are the origin, allow and retain, the last two unboxed from Boolean.
        if (kind == 16 && method.equals("invoke")) {
            ((GeolocationPermissions.Callback) args.get(0)).invoke((String) args.get(1), (Boolean) args.get(2), (Boolean) args.get(3));
            return null;
        }
        if (kind == 26 && method.equals("sendToTarget")) {
            ((Message) args.get(0)).sendToTarget();
            return null;
        }
        throw new UnsupportedOperationException(method);
    }
}
