/*
 * Immutable value read by CaptureResultTask, which checks and rewrites file; video set to true
 * skips the JPEG re-encode there.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

/** The file a camera capture goes to, and its content Uri handed to the camera app. */
public final class CaptureTarget {
    public final File file;
    public final Uri uri;
    public final boolean video;

    public CaptureTarget(File file, Uri uri, boolean video) {
        this.file = file;
        this.uri = uri;
        this.video = video;
    }
}
