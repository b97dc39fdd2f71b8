/*
 * Runs one of three TaskHost actions chosen by index. Index 0 calls runMain. Index 1 calls
 * runApi34Task only on Android 14 (API 34) or newer and otherwise does nothing. Any other index
 * calls runDefault.
 */
package unnamed;

import android.os.Build;

public final class DispatchRunnable implements Runnable {
    public final int index;
    public final TaskHost target;

    public DispatchRunnable(TaskHost target, int index) {
        this.index = index;
        this.target = target;
    }

    public final void run() {
        switch(index) {
            case 0:
                target.runMain();
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    target.runApi34Task();
                }
                break;
            default:
                target.runDefault();
        }

    }
}
