/*
 * Stores a frame's buffer and its width, height, stride and rotation as given. The constructor
 * neither copies the array nor checks the sizes against each other.
 */
package unnamed;

/** One camera frame for the barcode scanner: packed luminance bytes and their layout. */
public final class ScanFrame {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int stride;
    public final int rotation;

    public ScanFrame(byte[] data, int width, int height, int stride, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.rotation = rotation;
    }
}
