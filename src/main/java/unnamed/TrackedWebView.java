/*
 * destroy flips closed before WebView's own teardown, so isClosed reports true even if that
 * teardown throws. The view serves as its own platform view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import io.flutter.plugin.platform.PlatformView;

/**
 * The WebView the plugin creates for Dart, shown as a platform view. It knows whether it was
 * destroyed, whether an opener owns it, and its resource handler.
 */
public class TrackedWebView extends WebView implements PlatformView {
    public boolean ownedByOpener;
    public WebViewClientHandler resourceHandler;
    private boolean closed;

    public TrackedWebView(Context context) {
        super(context);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void destroy() {
        closed = true;
        super.destroy();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Disposing the platform view leaves the WebView alive; only destroy sets closed.
     */
    @Override
    public void dispose() {
    }
}
