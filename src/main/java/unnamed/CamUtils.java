/*
 * Holds the fixed matrices and the sRGB decoding step that the CAM16 code builds on. The matrices
 * are plain 3x3 row-major arrays that callers multiply by hand.
 */
package unnamed;

/** The CAM16 colour matrices and sRGB linearization used by Cam16Color and CamViewingConditions. */
public final class CamUtils {
    private CamUtils() {}

    // sRGB (D65) to XYZ.
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};
    // XYZ to the CAM16 cone space, and back.
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] CAM16RGB_TO_XYZ = {
            {1.86206786f, -1.01125463f, 0.14918677f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}};

    /** An sRGB channel 0..255 made linear, on a 0..100 scale. */
    public static float linearized(int rgbComponent) {
        // Below the 0.04045 threshold the curve is linear and above it a 2.4 power applies. For
        // example, 10 gives 0.0392 / 12.92 × 100 ≈ 0.30, 255 gives 100, and 0 gives 0.
        float normalized = rgbComponent / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }
}
