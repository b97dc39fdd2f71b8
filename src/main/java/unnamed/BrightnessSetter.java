/*
 * Runnable that takes the window's layout attributes, sets their screen brightness to the stored
 * value and writes them back with setAttributes so the window applies it.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** Applies a screen brightness value to the window. */
public final class BrightnessSetter implements Runnable {
    public final Window window;
    public final float brightness;

    public BrightnessSetter(Window window, float brightness) {
        this.window = window;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = this.brightness;
        window.setAttributes(params);
    }
}
