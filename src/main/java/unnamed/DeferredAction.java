/*
 * Posted work chosen by kind: only kind 8 acts, and then target must be a MainActivity or the cast
 * throws. Any other kind runs as a no-op.
 */
package unnamed;

import com.ralnelia.nice.MainActivity;

/** A posted action; kind 8 re-applies MainActivity's refresh rate after a resume. */
public final class DeferredAction implements Runnable {
    private final int kind;
    private final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((MainActivity) target).applyHighRefreshRate();
        }
    }
}
