/*
 * Every overridden callback except window creation forwards its arguments through the registrar's
 * sendToDart under the WebChromeClient name, with this client as the instance. Window creation
 * looks up a WebViewFlutterApi for the opening view and lets that object decide.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The Pigeon WebChromeClient: progress, permission requests, custom views and geolocation prompts go
 * to Dart; new-window requests go to the extras channel when the opener has the new-window delegate
 * enabled.
 */
public final class FlutterWebChromeClient extends WebChromeClient {
    public final WebViewHandler registrar;

    public FlutterWebChromeClient(WebViewHandler registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The int progress value is widened to long before it is sent.
        registrar.sendToDart("WebChromeClient", "onProgressChanged", this, view, (long) newProgress);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        registrar.sendToDart("WebChromeClient", "onPermissionRequest", this, request);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        registrar.sendToDart("WebChromeClient", "onShowCustomView", this, view, callback);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        registrar.sendToDart("WebChromeClient", "onGeolocationPermissionsShowPrompt", this, origin, callback);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The API registered for this exact view wins; WebViewFlutterApi.current is used only when
        // the opener has no entry.
        WebViewFlutterApi api = WebViewFlutterApi.instances.get(view);
        if (api == null) {
            api = WebViewFlutterApi.current;
        }
        // With no API at all, or when requestNewWindow declines, false tells WebView that no new
        // window is created.
        return api != null && api.requestNewWindow(view, isUserGesture, resultMsg);
    }
}
