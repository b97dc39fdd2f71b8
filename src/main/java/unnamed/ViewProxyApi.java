/*
 * Dispatches Pigeon WebView calls by method name to android.webkit.WebView. Apart from the
 * constructor and the static debugging switch, the first argument is the target WebView and the
 * method's own arguments follow it. Results go straight back as the return value, except for
 * evaluateJavascript, which answers later through reply. New views and their settings are
 * registered in the registrar's instance manager under ids chosen by Dart.
 */
package unnamed;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.Map;

/** The Pigeon WebView host API: creates TrackedWebViews and drives them. */
public final class ViewProxyApi implements ProxyApi {
    /**
     * Names that call accepts, one per method; any other name ends in
     * UnsupportedOperationException.
     */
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
    public Object call(String method, List<Object> args, ResponseHolder reply) {
        // The constructor has no view yet: args[0] is the id Dart picked for the new
        // TrackedWebView.
        if (method.equals("pigeon_defaultConstructor")) {
            registrar.instanceManager.addDartCreatedInstance(new TrackedWebView(registrar.context), ProxyApiImpl.id(args.get(0)));
            return null;
        }
        // This is a static WebView switch, so args[0] is the Boolean, not a view.
        if (method.equals("setWebContentsDebuggingEnabled")) {
            WebView.setWebContentsDebuggingEnabled((Boolean) args.get(0));
            return null;
        }
        // Every remaining method takes the target view first and reads its own arguments from
        // index 1.
        WebView view = (WebView) args.get(0);
        switch (method) {
            case "settings":
                // Registers the view's own WebSettings under the id in args[1], so Dart can
                // address it by that id.
                registrar.instanceManager.addDartCreatedInstance(view.getSettings(), ProxyApiImpl.id(args.get(1)));
                return null;
            case "loadData":
                view.loadData((String) args.get(1), (String) args.get(2), (String) args.get(3));
                return null;
            case "loadDataWithBaseUrl":
                view.loadDataWithBaseURL((String) args.get(1), (String) args.get(2), (String) args.get(3), (String) args.get(4), (String) args.get(5));
                return null;
            case "loadUrl":
                // args[2] is the map of extra request headers.
                view.loadUrl((String) args.get(1), (Map<String, String>) args.get(2));
                return null;
            case "postUrl":
                view.postUrl((String) args.get(1), (byte[]) args.get(2));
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
                view.clearCache((Boolean) args.get(1));
                return null;
            case "evaluateJavascript":
                // PENDING is returned in place of a result, because the JavaScript value arrives
                // later in the callback that holds reply.
                view.evaluateJavascript((String) args.get(1), new CallbackDispatcher(2, reply));
                return ResponseHolder.PENDING;
            case "getTitle":
                return view.getTitle();
            case "setWebViewClient":
                view.setWebViewClient((WebViewClient) args.get(1));
                return null;
            case "addJavaScriptChannel": {
                JavaScriptChannel channel = (JavaScriptChannel) args.get(1);
                // The object is exposed to page JavaScript under its channelName;
                // removeJavaScriptChannel takes that same name.
                view.addJavascriptInterface(channel, channel.channelName);
                return null;
            }
            case "removeJavaScriptChannel":
                view.removeJavascriptInterface((String) args.get(1));
                return null;
            case "setDownloadListener":
                view.setDownloadListener((DownloadListener) args.get(1));
                return null;
            case "setWebChromeClient":
                view.setWebChromeClient((WebChromeClient) args.get(1));
                return null;
            case "setBackgroundColor":
                // The colour arrives as any Number, for example a Long from the codec, and is
                // narrowed to an ARGB int.
                view.setBackgroundColor(((Number) args.get(1)).intValue());
                return null;
            case "destroy":
                view.destroy();
                return null;
        }
        // Reached only for names the switch lacks.
        throw new UnsupportedOperationException(method);
    }
}
