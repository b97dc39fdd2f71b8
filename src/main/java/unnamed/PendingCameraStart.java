/*
 * Saves a camera start's arguments while the permission prompt is open, then runs the callback
 * that shows the prompt. The token, stream token, lens and preset stay readable so the start can
 * be resumed later.
 */
package unnamed;

/** A camera start that waits for the CAMERA permission prompt; a token of 0 means none. */
public final class PendingCameraStart {
    public final HostCallback requestPermission;
    public long token;
    public long frameStreamToken;
    public String lensFacing;
    public String preset;

    public PendingCameraStart(HostCallback requestPermission) {
        this.requestPermission = requestPermission;
    }

    /** Keeps the start and asks for the permission. */
    public void defer(long token, long frameStreamToken, String lensFacing, String preset) {
        this.token = token;
        this.frameStreamToken = frameStreamToken;
        this.lensFacing = lensFacing;
        this.preset = preset;
        // All fields are set before the callback runs, so a callback that finishes at once already
        // sees the new start.
        requestPermission.run();
    }
}
