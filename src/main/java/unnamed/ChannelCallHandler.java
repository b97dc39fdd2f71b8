/*
 * Serves two method channels chosen by kind: kind 0 answers only getWalletConnectUri with the
 * activity's current walletConnectUri, and any other kind serves only requestPermissions. A
 * permission request is not answered here; its Result is parked in
 * activity.pendingPermissionResult and the system request starts with
 * activity.permissionRequestCode, so the answer must come later from whoever reads that field.
 */
package unnamed;

import com.ralnelia.nice.MainActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.List;

/** MainActivity's own channels: kind 0 is nice/wallet_connect, kind 1 is nice/permissions. */
public final class ChannelCallHandler implements MethodChannel.MethodCallHandler {
    private final MainActivity activity;
    private final int kind;

    public ChannelCallHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (kind == 0) {
            if ("getWalletConnectUri".equals(call.method)) {
                result.success(activity.walletConnectUri);
            } else {
                result.notImplemented();
            }
            return;
        }
        if ("requestPermissions".equals(call.method)) {
            List<String> permissions = call.arguments();
            // Storing the result replaces any earlier pending one.
            activity.pendingPermissionResult = result;
            androidx.core.app.ActivityCompat.requestPermissions(
                    activity, permissions.toArray(new String[0]), activity.permissionRequestCode);
        } else {
            result.notImplemented();
        }
    }
}
