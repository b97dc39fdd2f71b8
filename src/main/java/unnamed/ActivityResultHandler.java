/*
 * Turns the result of an image-pick activity into one native callback keyed by a token. context
 * and pendingToken must be set before the result arrives. onActivityResult claims only its own
 * request code, takes and clears the token, and finds the picked uri. It then copies the uri's
 * bytes into memory and a cache file and reports the bytes and path, an empty pick or a failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralnelia.xue_hua_barcode_scanner.TorsaVanBarcodeScannerPlugin;

import io.flutter.plugin.common.PluginRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Answers the image picker started by TokenFlagTask kind 1. */
public final class ActivityResultHandler implements PluginRegistry.ActivityResultListener {
    /**
     * The pick activity must be started with this same request code, or its result is passed over.
     */
    public static final int PICK_IMAGE_REQUEST = 9202;

    public Context context;
    // Token of the pick waiting for its result; 0 when none.
    public long pendingToken;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves other request codes to the other registered listeners.
        if (requestCode != PICK_IMAGE_REQUEST) {
            return false;
        }
        long token = pendingToken;
        // The token is cleared before any callback, so a repeated result for the same request
        // finds 0 and is only consumed.
        pendingToken = 0;
        if (token == 0) {
            return true;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            uri = data.getData();
            // When getData is null, the first item of the clip data is used instead.
            if (uri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                uri = data.getClipData().getItemAt(0).getUri();
            }
        }
        // A cancelled pick or one with no uri is reported with both flags true and no bytes or
        // path.
        if (uri == null) {
            TorsaVanBarcodeScannerPlugin.nativeOnPickImageResult(token, true, true, null, null, null, null);
            return true;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KiB chunks until read returns -1. If openInputStream returns null, the
            // read here fails, and the catch below reports it.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // A copy in the cache gives Dart a file path for any kind of uri.
            File file = new File(context.getCacheDir(), "xue_hua_barcode_pick_" + token);
            // The cache file is named after the token, so each pick writes its own file and a
            // repeated token overwrites it.
            try (OutputStream out = new FileOutputStream(file)) {
                bytes.writeTo(out);
            }
            TorsaVanBarcodeScannerPlugin.nativeOnPickImageResult(token, true, false, bytes.toByteArray(),
                    file.getAbsolutePath(), null, null);
        } catch (Exception e) {
            // Any exception, from the read or the file write, reports PICK_IMAGE_FAILED with the
            // message text, which is "null" when the exception has none.
            TorsaVanBarcodeScannerPlugin.nativeOnPickImageResult(token, false, false, null, null,
                    "PICK_IMAGE_FAILED", String.valueOf(e.getMessage()));
        }
        return true;
    }
}
