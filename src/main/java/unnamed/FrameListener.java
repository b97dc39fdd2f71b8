/*
 * Takes the newest camera image and forwards at most one frame per 140 ms to native code, while
 * the controller has a nonzero stream token and is not paused. Frames are converted with
 * DisplayUtil.toScanFrame using the controller's rotation. The image is closed on every path,
 * including a null conversion and thrown exceptions.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;

import com.ralnelia.xue_hua_barcode_scanner.TorsaVanBarcodeScannerPlugin;

public final class FrameListener implements ImageReader.OnImageAvailableListener {
    public final CameraController scanner;

    public FrameListener(CameraController scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        Image latestImage = null;
        try {
            latestImage = imageReader.acquireLatestImage();
            long handle = scanner.frameStreamToken;
            // A zero token, a pause or no image means the frame is dropped.
            if (latestImage != null && handle != 0 && !scanner.paused) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // throttle frames to one per 140 ms
                if (elapsedRealtime - scanner.lastFrameTime < 140) {
                    latestImage.close();
                    return;
                }
                // Only sent frames move the timestamp: with the last frame at 1000 ms, a frame at
                // 1100 is dropped and one at 1140 is sent.
                scanner.lastFrameTime = elapsedRealtime;
                ScanFrame frame = DisplayUtil.toScanFrame(latestImage, scanner.rotationDegrees);
                if (frame == null) {
                    latestImage.close();
                    return;
                }
                TorsaVanBarcodeScannerPlugin.nativeOnCameraFrame(handle,
                        frame.data,
                        frame.data.length, frame.stride, frame.width, frame.height, frame.rotation,
                        0);
                latestImage.close();
                return;
            }
            if (latestImage != null) {
                latestImage.close();
            }
        } catch (Exception ignored) {
            if (latestImage != null) {
                latestImage.close();
            }
        } catch (Throwable th) {
            if (latestImage != null) {
                latestImage.close();
            }
            // Throwables that are not Exceptions are rethrown after the image is closed.
            throw th;
        }
    }
}
