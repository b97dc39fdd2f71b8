/*
 * Immutable holder of one gallery save. The byte array is kept by reference, not copied, so later
 * changes to it reach the save.
 */
package unnamed;

/** A pending save to the gallery: the bytes, their file name and type, and an optional album. */
public final class MediaRequest {
    public final byte[] bytes;
    public final String fileName;
    public final String mimeType;
    public final String album;

    public MediaRequest(byte[] bytes, String fileName, String mimeType, String album) {
        this.bytes = bytes;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.album = album;
    }
}
