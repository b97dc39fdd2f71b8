/*
 * Runs one token-keyed request picked by kind: kind 0 switches the torch to flag, and every other
 * kind opens the system image chooser, with flag allowing several images. Picker problems go
 * straight back to the native side under the same token.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ralnelia.xue_hua_barcode_scanner.TorsaVanBarcodeScannerPlugin;

public final class TokenFlagTask implements Runnable {
    public final TorsaVanBarcodeScannerPlugin plugin;
    public final boolean flag;
    public final long token;
    public final int kind;

    public TokenFlagTask(TorsaVanBarcodeScannerPlugin plugin, boolean flag, long token, int kind) {
        this.plugin = plugin;
        this.flag = flag;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            plugin.cameraController.setTorch(token, flag);
            return;
        }
        // Kind 1: pick an image; the answer comes from ActivityResultHandler.
        Activity activity = plugin.activity;
        // With no activity the request fails at once with NO_ACTIVITY and nothing is launched.
        if (activity == null) {
            TorsaVanBarcodeScannerPlugin.nativeOnPickImageResult(token, false, false, null, null,
                    "NO_ACTIVITY", "Picking an image needs an activity.");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, flag);
        // The token is recorded before launching so the later result can be tied to it, and
        // cleared to 0 if the launch throws.
        plugin.activityResultHandler.pendingToken = token;
        try {
            activity.startActivityForResult(intent, ActivityResultHandler.PICK_IMAGE_REQUEST);
        } catch (Exception e) {
            plugin.activityResultHandler.pendingToken = 0;
            TorsaVanBarcodeScannerPlugin.nativeOnPickImageResult(token, false, false, null, null,
                    "PICK_IMAGE_FAILED", String.valueOf(e.getMessage()));
        }
    }
}
