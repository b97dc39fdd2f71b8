/*
 * Redirects addView and removeView to fakeWindowRootView, so views meant as separate windows
 * become its children, with the window LayoutParams used as child layout params.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

/** Window manager handler of a platform view: its views go into the fake window root. */
public final class WindowManagerHandler {
    /**
     * The WindowManager this handler was built around.
     */
    public final WindowManager delegate;
    public final OverlayLayout fakeWindowRootView;

    public WindowManagerHandler(WindowManager delegate, OverlayLayout fakeWindowRootView) {
        this.delegate = delegate;
        this.fakeWindowRootView = fakeWindowRootView;
    }

    public void addView(View view, WindowManager.LayoutParams params) {
        fakeWindowRootView.addView(view, params);
    }

    public void removeView(View view) {
        fakeWindowRootView.removeView(view);
    }
}
