/*
 * Static helpers: one copies the luminance plane of a camera image into a ScanFrame, and the other
 * registers the WebSettingsCompat channel handler.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

import android.graphics.ImageFormat;
import android.media.Image;

public final class DisplayUtil {
    /** The luminance plane of a YUV_420_888 image, rows kept at the plane's stride; null for other formats. */
    public static ScanFrame toScanFrame(Image image, int rotation) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            return null;
        }
        // In YUV_420_888, plane 0 is the full-resolution Y (luminance) plane.
        Image.Plane luminance = image.getPlanes()[0];
        java.nio.ByteBuffer buffer = luminance.getBuffer();
        // All remaining bytes are copied, including any row padding, so readers must step rows by
        // rowStride rather than by width.
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new ScanFrame(data, image.getWidth(), image.getHeight(), luminance.getRowStride(), rotation);
    }

    /** Sets up the WebView plugin's WebSettingsCompat channels. */
    public static void setUp(BinaryMessenger messenger, ProxyApiImpl api) {
        // A null api passes a null codec as well, so registrar is never dereferenced in that case.
        WebViewHandler.setUp(messenger, "WebSettingsCompat", api, api == null ? null : api.registrar.getCodec(),
                "setPaymentRequestEnabled");
    }
}
