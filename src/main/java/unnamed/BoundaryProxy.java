package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

/** Base of option holders. */
public class BoundaryProxy {

    /** Sets up the WebView plugin's FlutterAssetManager channels. */
    public static void setUp(BinaryMessenger messenger, ProxyApiDelegate api) {
        WebViewHandler.setUp(messenger, "FlutterAssetManager", api, api == null ? null : api.registrar.getCodec(),
                "instance", "list", "getAssetFilePathByName");
    }
}
