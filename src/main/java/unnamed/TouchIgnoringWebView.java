/*
 * WebView that still runs WebView's own touch and click handling but always returns false, so the
 * events are reported as not consumed.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchIgnoringWebView extends WebView {
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return false;
    }

    public TouchIgnoringWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
