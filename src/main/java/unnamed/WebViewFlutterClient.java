package unnamed;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * mode selects which overrides act. Mode 0 loads URLs itself (a popup's own view); mode 1 handles render-process loss
 * and request interception. Every other mode falls back to WebViewClient.
 */
public final class WebViewFlutterClient extends WebViewClient {

    public final int mode;

    public WebViewFlutterClient(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
            default:
                return super.shouldOverrideUrlLoading(view, request);
            case 0:
                // The popup loads the URL itself; true keeps the WebView from loading it again.
                view.loadUrl(request.getUrl().toString());
                return true;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        switch (mode) {
            default:
                return super.onRenderProcessGone(view, detail);
            case 1:
                WebViewFlutterApi.handleRenderProcessGone(view, detail);
                // Returning true tells the WebView that the renderer loss was handled, so the app
                // process is not killed.
                return true;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (mode) {
            default:
                return super.shouldInterceptRequest(view, request);
            case 1:
                // Only mode 1 intercepts requests; the other modes use the default response.
                return WebViewClientHandler.interceptRequest(view, request);
        }
    }
}
