/*
 * Dispatches Pigeon host calls for six WebView-related classes, picked by kind, using a method
 * name and a decoded argument list. Instance methods cast args.get(0) to their receiver and read
 * the remaining arguments by position. Constructor-like methods instead register a new or shared
 * object with the registrar's instance manager under the id Dart chose. Every branch either
 * returns the method's answer or falls through to a single UnsupportedOperationException that
 * names the method.
 */
package unnamed;

import android.net.http.SslCertificate;
import android.webkit.ClientCertRequest;
import android.webkit.WebSettings;

import java.util.Arrays;
import java.util.List;

/**
 * Pigeon host APIs of the WebView plugin, by kind: 0 ClientCertRequest, 1 DownloadListener,
 * 2 FlutterAssetManager, 3 SslCertificate.DName, 4 WebSettings, 5 WebViewClient.
 */
public final class ProxyApiDelegate implements ProxyApi {
    public final WebViewHandler registrar;
    public final int kind;

    public ProxyApiDelegate(WebViewHandler registrar, int kind) {
        this.registrar = registrar;
        this.kind = kind;
    }

    @Override
    public Object call(String method, List<Object> args, ResponseHolder reply) throws Exception {
        switch (kind) {
            case 0: {
                // The cast comes before the name check, so even an unknown method needs a
                // ClientCertRequest at index 0, or ClassCastException is thrown first.
                ClientCertRequest request = (ClientCertRequest) args.get(0);
                if (method.equals("cancel")) {
                    // Void methods answer null.
                    request.cancel();
                    return null;
                }
                if (method.equals("ignore")) {
                    request.ignore();
                    return null;
                }
                break;
            }
            case 1:
                if (method.equals("pigeon_defaultConstructor")) {
                    // Creates a listener tied to this registrar and records it under the
                    // Dart-given identifier; id accepts both Integer and Long.
                    registrar.instanceManager.addDartCreatedInstance(new FlutterDownloadListener(registrar), ProxyApiImpl.id(args.get(0)));
                    return null;
                }
                break;
            case 2:
                if (method.equals("instance")) {
                    // Registers the registrar's existing asset resolver rather than a new one, so
                    // every Dart handle refers to that one object.
                    registrar.instanceManager.addDartCreatedInstance(registrar.assetResolver, ProxyApiImpl.id(args.get(0)));
                    return null;
                }
                // instance is handled above because its args.get(0) is an identifier; every other
                // method expects the resolver itself at index 0.
                AssetResolver assets = (AssetResolver) args.get(0);
                if (method.equals("list")) {
                    String[] names = assets.assets.list((String) args.get(1));
                    // A null array becomes an empty list, so Dart always receives a list.
                    return names == null ? Arrays.asList() : Arrays.asList(names);
                }
                if (method.equals("getAssetFilePathByName")) {
                    // Looks up a Flutter asset name's path within the app's assets.
                    return assets.flutterAssets.getAssetFilePathByName((String) args.get(1));
                }
                break;
            case 3: {
                SslCertificate.DName name = (SslCertificate.DName) args.get(0);
                // Each getter returns one part of the distinguished name, e.g. getCName the common
                // name.
                switch (method) {
                    case "getCName": return name.getCName();
                    case "getDName": return name.getDName();
                    case "getOName": return name.getOName();
                    case "getUName": return name.getUName();
                }
                break;
            }
            case 4: {
                WebSettings settings = (WebSettings) args.get(0);
                // Getters arrive with only the receiver, so value is null for them rather than
                // being read past the end; setters take index 1.
                Object value = args.size() > 1 ? args.get(1) : null;
                switch (method) {
                    // Setters need a non-null value, because unboxing a null Boolean throws
                    // NullPointerException.
                    case "setJavaScriptEnabled": settings.setJavaScriptEnabled((Boolean) value); return null;
                    case "setDomStorageEnabled": settings.setDomStorageEnabled((Boolean) value); return null;
                    case "setUserAgentString": settings.setUserAgentString((String) value); return null;
                    case "getUserAgentString": return settings.getUserAgentString();
                    case "setSupportMultipleWindows": settings.setSupportMultipleWindows((Boolean) value); return null;
                    case "setJavaScriptCanOpenWindowsAutomatically": settings.setJavaScriptCanOpenWindowsAutomatically((Boolean) value); return null;
                    case "setMediaPlaybackRequiresUserGesture": settings.setMediaPlaybackRequiresUserGesture((Boolean) value); return null;
                    case "setSupportZoom": settings.setSupportZoom((Boolean) value); return null;
                    case "setBuiltInZoomControls": settings.setBuiltInZoomControls((Boolean) value); return null;
                    case "setDisplayZoomControls": settings.setDisplayZoomControls((Boolean) value); return null;
                    case "setLoadWithOverviewMode": settings.setLoadWithOverviewMode((Boolean) value); return null;
                    case "setUseWideViewPort": settings.setUseWideViewPort((Boolean) value); return null;
                    case "setAllowFileAccess": settings.setAllowFileAccess((Boolean) value); return null;
                    // asInt accepts Integer or Long, e.g. a text zoom of 150 sent as a Long
                    // becomes int 150.
                    case "setTextZoom": settings.setTextZoom(ProxyApiImpl.asInt(value)); return null;
                }
                break;
            }
            // default covers kind 5 and also any kind number above 5.
            default:
                if (method.equals("pigeon_defaultConstructor")) {
                    registrar.instanceManager.addDartCreatedInstance(new FlutterWebViewClient(registrar), ProxyApiImpl.id(args.get(0)));
                    return null;
                }
                if (method.equals("setSynchronousReturnValueForShouldOverrideUrlLoading")) {
                    ((FlutterWebViewClient) args.get(0)).returnValueForShouldOverrideUrlLoading = (Boolean) args.get(1);
                    return null;
                }
                break;
        }
        // Every unmatched method name, from any kind, ends here.
        throw new UnsupportedOperationException(method);
    }
}
