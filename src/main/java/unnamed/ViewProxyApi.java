package unnamed;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.Map;

/** The Pigeon WebView host API: creates TrackedWebViews and drives them. */
public final class ViewProxyApi implements ProxyApi {
    public static final String[] METHODS = {"pigeon_defaultConstructor", "settings", "loadData",
            "loadDataWithBaseUrl", "loadUrl", "postUrl", "getUrl", "canGoBack", "canGoForward", "goBack",
            "goForward", "reload", "clearCache", "evaluateJavascript", "getTitle",
            "setWebContentsDebuggingEnabled", "setWebViewClient", "addJavaScriptChannel",
            "removeJavaScriptChannel", "setDownloadListener", "setWebChromeClient", "setBackgroundColor",
            "destroy"};
    public final WebViewHandler registrar;

    public ViewProxyApi(WebViewHandler registrar) {
        this.registrar = registrar;
    }

    @Override
    public Object call(String method, List<Object> a, ResponseHolder reply) {
        if (method.equals("pigeon_defaultConstructor")) {
            registrar.instanceManager.addDartCreatedInstance(new TrackedWebView(registrar.context), ProxyApiImpl.id(a.get(0)));
            return null;
        }
        if (method.equals("setWebContentsDebuggingEnabled")) {
            WebView.setWebContentsDebuggingEnabled((Boolean) a.get(0));
            return null;
        }
        WebView view = (WebView) a.get(0);
        switch (method) {
            case "settings":
                registrar.instanceManager.addDartCreatedInstance(view.getSettings(), ProxyApiImpl.id(a.get(1)));
                return null;
            case "loadData":
                view.loadData((String) a.get(1), (String) a.get(2), (String) a.get(3));
                return null;
            case "loadDataWithBaseUrl":
                view.loadDataWithBaseURL((String) a.get(1), (String) a.get(2), (String) a.get(3), (String) a.get(4), (String) a.get(5));
                return null;
            case "loadUrl":
                view.loadUrl((String) a.get(1), (Map<String, String>) a.get(2));
                return null;
            case "postUrl":
                view.postUrl((String) a.get(1), (byte[]) a.get(2));
                return null;
            case "getUrl":
                return view.getUrl();
            case "canGoBack":
                return view.canGoBack();
            case "canGoForward":
                return view.canGoForward();
            case "goBack":
                view.goBack();
                return null;
            case "goForward":
                view.goForward();
                return null;
            case "reload":
                view.reload();
                return null;
            case "clearCache":
                view.clearCache((Boolean) a.get(1));
                return null;
            case "evaluateJavascript":
                view.evaluateJavascript((String) a.get(1), new CallbackDispatcher(2, reply));
                return ResponseHolder.PENDING;
            case "getTitle":
                return view.getTitle();
            case "setWebViewClient":
                view.setWebViewClient((WebViewClient) a.get(1));
                return null;
            case "addJavaScriptChannel": {
                JavaScriptChannel channel = (JavaScriptChannel) a.get(1);
                view.addJavascriptInterface(channel, channel.channelName);
                return null;
            }
            case "removeJavaScriptChannel":
                view.removeJavascriptInterface((String) a.get(1));
                return null;
            case "setDownloadListener":
                view.setDownloadListener((DownloadListener) a.get(1));
                return null;
            case "setWebChromeClient":
                view.setWebChromeClient((WebChromeClient) a.get(1));
                return null;
            case "setBackgroundColor":
                view.setBackgroundColor(((Number) a.get(1)).intValue());
                return null;
            case "destroy":
                view.destroy();
                return null;
        }
        throw new UnsupportedOperationException(method);
    }
}
