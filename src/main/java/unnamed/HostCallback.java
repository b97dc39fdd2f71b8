/*
 * Runs a deferred host action chosen by kind; kind 11 asks the system for the camera permission on
 * behalf of the plugin held in target.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.ralnelia.xue_hua_barcode_scanner.TorsaVanBarcodeScannerPlugin;

public final class HostCallback implements Runnable {
    public final int kind;
    public final Object target;

    public HostCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 11) {
            // Asks for CAMERA; the answer comes back to the plugin's onRequestPermissionsResult.
            Activity activity = ((TorsaVanBarcodeScannerPlugin) target).activity;
            // The activity is read when the task runs, so a plugin that has lost its activity in
            // the meantime skips the request instead of failing.
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, 9201);
            }
        }
    }
}
