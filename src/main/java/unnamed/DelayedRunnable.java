/*
 * Posted step chosen by kind: kind 10 casts target to CallOverlayTextureViewRenderer and passes it
 * to the static requestLayoutFor, a mismatched target throwing ClassCastException. Every other
 * kind does nothing.
 */
package unnamed;

import com.ralnelia.nice.CallOverlayTextureViewRenderer;

/** A posted step; kind 10 asks the overlay renderer for a new layout. */
public final class DelayedRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 10) {
            CallOverlayTextureViewRenderer.requestLayoutFor((CallOverlayTextureViewRenderer) target);
        }
    }
}
