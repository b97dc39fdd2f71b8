/*
 * Dispatches Pigeon host calls for eight WebView-related classes by kind. Like ProxyApiDelegate,
 * it casts the receiver from args.get(0) and reads other arguments by position. An instance call
 * registers the platform singletons, CookieManager and WebStorage, with the instance manager, and
 * constructors wrap new objects under the Dart-chosen identifier. removeAllCookies answers later
 * through reply and returns ResponseHolder.PENDING. Every unmatched name ends in
 * UnsupportedOperationException.
 */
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

    /**
     * Dart integers may decode as Integer or Long, and going through Number accepts both, e.g.
     * Integer 7 gives 7L.
     */
    static long id(Object value) {
        return ((Number) value).longValue();
    }

    /**
     * intValue keeps only the low 32 bits, e.g. the Long 2147483648 becomes -2147483648.
     */
    static int asInt(Object value) {
        return ((Number) value).intValue();
    }

    @Override
    public Object call(String method, List<Object> args, ResponseHolder reply) {
        switch (kind) {
            case 0: {
                // instance is checked before the cast because its args.get(0) is an identifier,
                // not a CookieManager.
                if (method.equals("instance")) {
                    // Registers the process-wide cookie manager under the id Dart chose.
                    registrar.instanceManager.addDartCreatedInstance(CookieManager.getInstance(), id(args.get(0)));
                    return null;
                }
                CookieManager cookies = (CookieManager) args.get(0);
                switch (method) {
                    case "setCookie":
                        cookies.setCookie((String) args.get(1), (String) args.get(2));
                        return null;
                    case "removeAllCookies":
                        // removeAllCookies completes through a callback, so the answer travels
                        // through reply via a CallbackDispatcher, and PENDING tells the caller not
                        // to answer now.
                        cookies.removeAllCookies(new CallbackDispatcher(1, reply));
                        return ResponseHolder.PENDING;
                    case "setAcceptThirdPartyCookies":
                        // Third-party cookie acceptance is set per view, which is why the WebView
                        // comes as the second argument.
                        cookies.setAcceptThirdPartyCookies((WebView) args.get(1), (Boolean) args.get(2));
                        return null;
                }
                break;
            }
            case 1: {
                HttpAuthHandler handler = (HttpAuthHandler) args.get(0);
                switch (method) {
                    case "useHttpAuthUsernamePassword":
                        // Reports whether the stored credentials for the host are suitable to
                        // reuse.
                        return handler.useHttpAuthUsernamePassword();
                    case "cancel":
                        handler.cancel();
                        return null;
                    case "proceed":
                        handler.proceed((String) args.get(1), (String) args.get(2));
                        return null;
                }
                break;
            }
            case 2:
                if (method.equals("pigeon_defaultConstructor")) {
                    // args.get(1) is the channel name given to the new JavaScriptChannel.
                    registrar.instanceManager.addDartCreatedInstance(new JavaScriptChannel(registrar, (String) args.get(1)), id(args.get(0)));
                    return null;
                }
                break;
            case 3: {
                SslError error = (SslError) args.get(0);
                switch (method) {
                    case "getPrimaryError":
                        // Cast to long, so the code goes back as a Long like the other integers
                        // returned here.
                        return (long) error.getPrimaryError();
                    case "hasError":
                        // Checks whether this error includes the SslError code given in
                        // args.get(1).
                        return error.hasError(asInt(args.get(1)));
                }
                break;
            }
            case 4: {
                View view = (View) args.get(0);
                switch (method) {
                    case "scrollTo":
                        view.scrollTo(asInt(args.get(1)), asInt(args.get(2)));
                        return null;
                    case "scrollBy":
                        view.scrollBy(asInt(args.get(1)), asInt(args.get(2)));
                        return null;
                    case "getScrollPosition":
                        // Scroll offsets come back as a two-element list [x, y] of Longs, e.g. [0,
                        // 480] after scrolling down 480 pixels.
                        return Arrays.asList((long) view.getScrollX(), (long) view.getScrollY());
                    case "setVerticalScrollBarEnabled":
                        view.setVerticalScrollBarEnabled((Boolean) args.get(1));
                        return null;
                    case "setHorizontalScrollBarEnabled":
                        view.setHorizontalScrollBarEnabled((Boolean) args.get(1));
                        return null;
                    case "setOverScrollMode":
                        // The mode goes straight to View, so Dart must send one of View's
                        // OVER_SCROLL constants.
                        view.setOverScrollMode(asInt(args.get(1)));
                        return null;
                }
                break;
            }
            case 5:
                if (method.equals("pigeon_defaultConstructor")) {
                    registrar.instanceManager.addDartCreatedInstance(new FlutterWebChromeClient(registrar), id(args.get(0)));
                    return null;
                }
                break;
            case 6:
                if (method.equals("setPaymentRequestEnabled")) {
                    // A static compat helper: the receiver is the plain WebSettings in
                    // args.get(0), and the flag comes from args.get(1).
                    WebSettingsCompat.setPaymentRequestEnabled((WebSettings) args.get(0), (Boolean) args.get(1));
                    return null;
                }
                break;
            // default covers kind 7 and also any kind number above 7.
            default:
                // Like CookieManager's instance, this is checked before any cast, since
                // args.get(0) is an identifier here.
                if (method.equals("instance")) {
                    // Registers the process-wide WebStorage under the Dart-chosen id.
                    registrar.instanceManager.addDartCreatedInstance(WebStorage.getInstance(), id(args.get(0)));
                    return null;
                }
                if (method.equals("deleteAllData")) {
                    ((WebStorage) args.get(0)).deleteAllData();
                    return null;
                }
                break;
        }
        // Every unmatched method name, from any kind, ends here.
        throw new UnsupportedOperationException(method);
    }
}
