/*
 * Runs one plugin request chosen by kind and reports the outcome to the native side under token: 0
 * opens this app's settings details page, 1 stops the camera and reports success, and any other
 * kind lists the cameras. Errors are caught and reported with a code rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.Settings;

import com.ralnelia.xue_hua_barcode_scanner.TorsaVanBarcodeScannerPlugin;

public final class TokenTask implements Runnable {
    public final TorsaVanBarcodeScannerPlugin plugin;
    public final long token;
    public final int kind;

    public TokenTask(TorsaVanBarcodeScannerPlugin plugin, long token, int kind) {
        this.plugin = plugin;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                openAppSettings();
                break;
            case 1:
                plugin.cameraController.stopCamera(false);
                TorsaVanBarcodeScannerPlugin.nativeOnBoolResult(token, true, true, null, null);
                break;
            default:
                listCameras();
                break;
        }
    }

    private void openAppSettings() {
        // The activity is preferred; the plain context is used when none is attached.
        Context context = plugin.activity != null ? plugin.activity : plugin.context;
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (plugin.activity == null) {
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Success is reported once the intent is handed off, not after the user returns.
            TorsaVanBarcodeScannerPlugin.nativeOnBoolResult(token, true, true, null, null);
        } catch (Exception e) {
            TorsaVanBarcodeScannerPlugin.nativeOnBoolResult(token, false, false,
                    "OPEN_SETTINGS_FAILED", String.valueOf(e.getMessage()));
        }
    }

    private void listCameras() {
        try {
            CameraManager manager = (CameraManager) plugin.context.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = manager.getCameraIdList();
            String[] names = new String[ids.length];
            String[] types = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // LENS_FACING may be null for a camera, so it stays a boxed Integer.
                Integer facing = manager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.LENS_FACING);
                types[i] = CameraController.facingName(facing);
                // For id "0" and type T the name is "Camera 0 (T)"; names, types and ids share
                // indices.
                names[i] = "Camera " + ids[i] + " (" + types[i] + ")";
            }
            TorsaVanBarcodeScannerPlugin.nativeOnCameraListResult(token, true, null, null, names, types, ids);
        } catch (Exception e) {
            // Any failure, such as a CameraAccessException from the manager, reports no lists at
            // all.
            TorsaVanBarcodeScannerPlugin.nativeOnCameraListResult(token, false, "CAMERA_LIST_FAILED",
                    String.valueOf(e.getMessage()), null, null, null);
        }
    }
}
