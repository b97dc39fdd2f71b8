package unnamed;

import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import androidx.webkit.WebSettingsCompat;

import java.util.Arrays;
import java.util.List;

/**
 * Pigeon host APIs of the WebView plugin, by kind: 0 CookieManager, 1 HttpAuthHandler,
 * 2 JavaScriptChannel, 3 SslError, 4 View, 5 WebChromeClient, 6 WebSettingsCompat, 7 WebStorage.
 * args.get(0) is the instance (or, for constructors, the identifier Dart gives it).
 */
public final class ProxyApiImpl implements ProxyApi {
    public final WebViewHandler registrar;
    public final int kind;

    public ProxyApiImpl(WebViewHandler registrar, int kind) {
        this.registrar = registrar;
        this.kind = kind;
    }

    static long id(Object value) {
        return ((Number) value).longValue();
    }

    static int asInt(Object value) {
        return ((Number) value).intValue();
    }

    @Override
    public Object call(String method, List<Object> a, ResponseHolder reply) {
        switch (kind) {
            case 0: {
                if (method.equals("instance")) {
                    registrar.instanceManager.addDartCreatedInstance(CookieManager.getInstance(), id(a.get(0)));
                    return null;
                }
                CookieManager cookies = (CookieManager) a.get(0);
                switch (method) {
                    case "setCookie":
                        cookies.setCookie((String) a.get(1), (String) a.get(2));
                        return null;
                    case "removeAllCookies":
                        cookies.removeAllCookies(new CallbackDispatcher(1, reply));
                        return ResponseHolder.PENDING;
                    case "setAcceptThirdPartyCookies":
                        cookies.setAcceptThirdPartyCookies((WebView) a.get(1), (Boolean) a.get(2));
                        return null;
                }
                break;
            }
            case 1: {
                HttpAuthHandler handler = (HttpAuthHandler) a.get(0);
                switch (method) {
                    case "useHttpAuthUsernamePassword":
                        return handler.useHttpAuthUsernamePassword();
                    case "cancel":
                        handler.cancel();
                        return null;
                    case "proceed":
                        handler.proceed((String) a.get(1), (String) a.get(2));
                        return null;
                }
                break;
            }
            case 2:
                if (method.equals("pigeon_defaultConstructor")) {
                    registrar.instanceManager.addDartCreatedInstance(new JavaScriptChannel(registrar, (String) a.get(1)), id(a.get(0)));
                    return null;
                }
                break;
            case 3: {
                SslError error = (SslError) a.get(0);
                switch (method) {
                    case "getPrimaryError":
                        return (long) error.getPrimaryError();
                    case "hasError":
                        return error.hasError(asInt(a.get(1)));
                }
                break;
            }
            case 4: {
                View view = (View) a.get(0);
                switch (method) {
                    case "scrollTo":
                        view.scrollTo(asInt(a.get(1)), asInt(a.get(2)));
                        return null;
                    case "scrollBy":
                        view.scrollBy(asInt(a.get(1)), asInt(a.get(2)));
                        return null;
                    case "getScrollPosition":
                        return Arrays.asList((long) view.getScrollX(), (long) view.getScrollY());
                    case "setVerticalScrollBarEnabled":
                        view.setVerticalScrollBarEnabled((Boolean) a.get(1));
                        return null;
                    case "setHorizontalScrollBarEnabled":
                        view.setHorizontalScrollBarEnabled((Boolean) a.get(1));
                        return null;
                    case "setOverScrollMode":
                        view.setOverScrollMode(asInt(a.get(1)));
                        return null;
                }
                break;
            }
            case 5:
                if (method.equals("pigeon_defaultConstructor")) {
                    registrar.instanceManager.addDartCreatedInstance(new FlutterWebChromeClient(registrar), id(a.get(0)));
                    return null;
                }
                break;
            case 6:
                if (method.equals("setPaymentRequestEnabled")) {
                    WebSettingsCompat.setPaymentRequestEnabled((WebSettings) a.get(0), (Boolean) a.get(1));
                    return null;
                }
                break;
            default:
                if (method.equals("instance")) {
                    registrar.instanceManager.addDartCreatedInstance(WebStorage.getInstance(), id(a.get(0)));
                    return null;
                }
                if (method.equals("deleteAllData")) {
                    ((WebStorage) a.get(0)).deleteAllData();
                    return null;
                }
                break;
        }
        throw new UnsupportedOperationException(method);
    }
}
