/*
 * Tracks one pending new-window request of an opener WebView and settles it at most once. complete
 * removes the request from api.newWindowRequests, gives a non-null child its own
 * WebViewFlutterClient, hands child to the WebViewTransport inside resultMsg and sends that
 * message, then marks a TrackedWebView child as owned by its opener. The opener view is held only
 * weakly.
 */
package unnamed;

import android.os.Message;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/** A pending new-window request of an opener view; completed once, with a child view or null. */
public final class CompletionCallback {
    public final WebViewFlutterApi api;
    public final String requestId;
    public final WeakReference<WebView> view;
    public final Message resultMsg;
    private boolean done;

    public CompletionCallback(WebViewFlutterApi api, String requestId, WebView view, Message resultMsg) {
        this.api = api;
        this.requestId = requestId;
        this.view = new WeakReference<>(view);
        this.resultMsg = resultMsg;
    }

    /** Hands child (or no view) to the opener's request; true when the child was attached. */
    public Object complete(WebView child) {
        // Later calls return false without touching the request, so resultMsg is never sent twice.
        if (done) {
            return Boolean.FALSE;
        }
        done = true;
        api.newWindowRequests.remove(requestId);
        if (child != null) {
            // The popup's own view loads the links clicked in it.
            child.setWebViewClient(new WebViewFlutterClient(0));
        }
        if (resultMsg != null && resultMsg.obj instanceof WebView.WebViewTransport) {
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(child);
            resultMsg.sendToTarget();
        }
        if (child instanceof TrackedWebView) {
            ((TrackedWebView) child).ownedByOpener = true;
        }
        return child != null;
    }
}
