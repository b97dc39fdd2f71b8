/*
 * Sets up the Flutter side of the app. registerPlugins attaches every plugin to one engine. The
 * three key objects are distinct identity tokens, so they only match themselves. typeIndex maps a
 * single insets type bit to its array slot. The setUp helpers bind named channels of the WebView
 * plugin. A null handler or manager clears those channels, and each handler is paired with the
 * codec that knows its instance manager.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

import io.flutter.embedding.engine.FlutterEngine;

/** The app's plugin registrant, and small shared helpers. */
public final class ApiSetup {
    /** Adds every plugin of the app to the engine. */
    public static void registerPlugins(FlutterEngine engine) {
        // Each call creates a fresh plugin instance, so calling this twice on the same engine
        // tries to add a second instance of each plugin.
        engine.getPlugins().add(new com.cloudwebrtc.webrtc.FlutterWebRTCPlugin());
        engine.getPlugins().add(new ClipboardPlugin());
        engine.getPlugins().add(new NetworkCacheManagerPlugin());
        engine.getPlugins().add(new com.ralnelia.xue_hua_barcode_scanner.TorsaVanBarcodeScannerPlugin());
        engine.getPlugins().add(new com.torsavan.xue_hua_device_info.XueHuaDeviceInfoPlugin());
        engine.getPlugins().add(new com.torsavan.xue_hua_media_info_android.XueHuaMediaInfoPlugin());
        engine.getPlugins().add(new DragDropPlugin());
        engine.getPlugins().add(new TorsaVanSharePlugin());
        engine.getPlugins().add(new BiometricAuthenticator());
        engine.getPlugins().add(new io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin());
        engine.getPlugins().add(new AudioPlugin());
        engine.getPlugins().add(new TorsaVanVideoPlayerPlugin());
        engine.getPlugins().add(new WebViewAllAndroidPlugin());
        engine.getPlugins().add(new FileOperationsPlugin());
    }

    /** Creation-extras keys for the owner, the store owner and the arguments. */
    public static final Object ownerKey = new Object();
    public static final Object storeOwnerKey = new Object();
    public static final Object argumentsKey = new Object();

    /** Slot 0 to 9 of a single window-insets type bit 1 to 512. */
    public static int typeIndex(int type) {
        // This accepts exactly one set bit no higher than 512. For example, 8 gives slot 3, while
        // 0, 6 (two bits) and 1024 throw. Negative values fail as well: either they have several
        // bits set, or, for Integer.MIN_VALUE, the single bit is not covered by the type > 512
        // check.
        if (type == 0 || (type & (type - 1)) != 0 || type > 512) {
            throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
        }
        return Integer.numberOfTrailingZeros(type);
    }

    /** Sets (or with null clears) the WebView plugin's instance manager channels. */
    public static void setUpInstanceManager(BinaryMessenger messenger, HandlerBinding manager) {
        // The handler understands only "clear". Every other method name is treated as
        // removeStrongReference, with the identifier as the first argument. It always replies
        // null.
        ProxyApi api = manager == null ? null : (method, args, reply) -> {
            if (method.equals("clear")) {
                manager.clear();
            } else {
                manager.removeStrongReference(((Number) args.get(0)).longValue());
            }
            return null;
        };
        // Passing a null handler and codec unregisters both listed methods of this channel.
        WebViewHandler.setUp(messenger, "PigeonInternalInstanceManager", api,
                manager == null ? null : new ApiCodec(manager), "removeStrongReference", "clear");
    }

    /** The WebView plugin's CookieManager channels. */
    public static void setUpHostApi(BinaryMessenger messenger, ProxyApiImpl api) {
        WebViewHandler.setUp(messenger, "CookieManager", api, api == null ? null : api.registrar.getCodec(), "instance", "setCookie", "removeAllCookies", "setAcceptThirdPartyCookies");
    }

    /** The WebView plugin's WebView channels. */
    public static void setUpViewProxyApi(BinaryMessenger messenger, ViewProxyApi api) {
        WebViewHandler.setUp(messenger, "WebView", api, api == null ? null : api.registrar.getCodec(), ViewProxyApi.METHODS);
    }
}
