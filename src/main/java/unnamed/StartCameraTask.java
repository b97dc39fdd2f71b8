/*
 * Starts the barcode scanner's camera or answers why it cannot. With camera permission granted it
 * starts at once. With no activity it answers the start with a NO_ACTIVITY failure, and otherwise
 * it hands the request to pendingStart. The facing defaults to back when none is given, and the
 * token, frame stream token, facing and preset travel unchanged into whichever path runs.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ralnelia.xue_hua_barcode_scanner.TorsaVanBarcodeScannerPlugin;

public final class StartCameraTask implements Runnable {
    public final TorsaVanBarcodeScannerPlugin plugin;
    public final String lensFacing;
    public final long token;
    public final long frameStreamToken;
    public final String preset;

    public StartCameraTask(TorsaVanBarcodeScannerPlugin plugin, String lensFacing, long token,
                           long frameStreamToken, String preset) {
        this.plugin = plugin;
        this.lensFacing = lensFacing;
        this.token = token;
        this.frameStreamToken = frameStreamToken;
        this.preset = preset;
    }

    @Override
    public void run() {
        String facing = lensFacing != null ? lensFacing : "back";
        // A null context counts as a missing permission and falls through to the activity check.
        if (plugin.context != null && ContextCompat.checkSelfPermission(plugin.context,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            plugin.cameraController.startCamera(token, frameStreamToken, facing, preset);
        } else if (plugin.activity == null) {
            CameraController.answerStartFailure(token, "NO_ACTIVITY",
                    "The camera permission can only be requested with an activity.", "denied", facing);
        } else {
            plugin.pendingStart.defer(token, frameStreamToken, facing, preset);
        }
    }
}
