/*
 * Each forwarded callback passes this client as the instance to sendToDart, followed by the
 * WebView and the callback's own arguments. Handlers, requests and Message objects are included,
 * so Dart receives the objects it must answer through. The two delegated callbacks return whatever
 * the WebViewFlutterClient returns. URL overriding returns a flag that is set beforehand, not an
 * answer from Dart.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Pigeon WebViewClient: page events, HTTP auth, form resubmission, client-certificate requests
 * and SSL errors go to Dart; renderer loss and resource interception are
 * handled as WebViewFlutterClient mode 1 does.
 */
public final class FlutterWebViewClient extends WebViewClient {
    public final WebViewHandler registrar;
    /**
     * One mode-1 delegate per client serves both onRenderProcessGone and shouldInterceptRequest.
     */
    public final WebViewFlutterClient extras = new WebViewFlutterClient(1);
    /**
     * Read by every shouldOverrideUrlLoading call. It starts false, so WebView loads each URL
     * itself until this is set to true.
     */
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
        // Only the request's URL string is sent, and under the name requestLoading rather than the
        // Android callback's name.
        registrar.sendToDart("WebViewClient", "requestLoading", this, view, request.getUrl().toString());
        return returnValueForShouldOverrideUrlLoading;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        registrar.sendToDart("WebViewClient", "onReceivedHttpAuthRequest", this, view, handler, host, realm);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        registrar.sendToDart("WebViewClient", "onFormResubmission", this, view, dontResend, resend);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        registrar.sendToDart("WebViewClient", "onReceivedClientCertRequest", this, view, request);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        registrar.sendToDart("WebViewClient", "onReceivedSslError", this, view, handler, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The delegate's boolean tells WebView whether the loss was handled; under Android's
        // rules, false ends the app process.
        return extras.onRenderProcessGone(view, detail);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null from the delegate lets WebView load the resource normally.
        return extras.shouldInterceptRequest(view, request);
    }
}
