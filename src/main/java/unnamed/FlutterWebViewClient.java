package unnamed;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Pigeon WebViewClient: page events go to Dart; renderer loss and resource interception are
 * handled as WebViewFlutterClient mode 1 does.
 */
public final class FlutterWebViewClient extends WebViewClient {
    public final WebViewHandler registrar;
    public final WebViewFlutterClient extras = new WebViewFlutterClient(1);
    public boolean returnValueForShouldOverrideUrlLoading;

    public FlutterWebViewClient(WebViewHandler registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        registrar.sendToDart("WebViewClient", "onPageStarted", this, view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        registrar.sendToDart("WebViewClient", "onPageFinished", this, view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        registrar.sendToDart("WebViewClient", "requestLoading", this, view, request.getUrl().toString());
        return returnValueForShouldOverrideUrlLoading;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return extras.onRenderProcessGone(view, detail);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return extras.shouldInterceptRequest(view, request);
    }
}
