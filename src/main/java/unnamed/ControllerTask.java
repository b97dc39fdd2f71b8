/*
 * Deferred CameraController update tagged with the handler it was posted for; run compares that
 * handler with controller.frameHandler by reference before writing flag into paused, and does
 * nothing for any kind but 0.
 */
package unnamed;

import android.os.Handler;

public final class ControllerTask implements Runnable {
    public final int kind;
    public final CameraController controller;
    public final Handler handler;
    public final boolean flag;

    public ControllerTask(int kind, CameraController controller, Handler handler, boolean flag) {
        this.kind = kind;
        this.controller = controller;
        this.handler = handler;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Kind 0: applies the frame-stream pause on the frame thread, unless that thread was replaced.
        if (kind == 0 && controller.frameHandler == handler) {
            controller.paused = flag;
        }
    }
}
