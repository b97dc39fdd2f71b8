/*
 * Defers one call to the static OverlayWindowManager.showOverlayOnMain until the Runnable is
 * executed, on whichever thread or handler it is posted to.
 */
package unnamed;

import com.ralnelia.nice.OverlayWindowManager;

/**
 * Captures every argument of showOverlayOnMain so the call can be posted as a Runnable and run later,
 * with the values fixed at construction.
 */
public final class OverlayShowTask implements Runnable {
    /**
     * All fields are final and set only in the constructor, so running the task twice repeats the
     * identical call. Nothing is null-checked, so null strings pass straight through.
     */
    public final int generation;
    public final OverlayWindowManager manager;
    public final String callType;
    public final String callerName;
    public final String callState;
    public final String duration;
    public final int participantCount;
    public final String avatarUrl;
    public final String trackId;

    public OverlayShowTask(int generation, OverlayWindowManager overlayManager, String callType, String callerName, String callState, String duration, int participantCount, String avatarUrl, String trackId) {
        this.generation = generation;
        this.manager = overlayManager;
        this.callType = callType;
        this.callerName = callerName;
        this.callState = callState;
        this.duration = duration;
        this.participantCount = participantCount;
        this.avatarUrl = avatarUrl;
        this.trackId = trackId;
    }

    @Override
    public final void run() {
        // Arguments go out in the constructor's order, with generation and manager first.
        OverlayWindowManager.showOverlayOnMain(this.generation, this.manager, this.callType, this.callerName, this.callState, this.duration, this.participantCount, this.avatarUrl, this.trackId);
    }
}
