/*
 * Holds a Play services Feature constant and a static helper that registers the
 * FlutterAssetManager methods instance, list and getAssetFilePathByName through WebViewHandler.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import io.flutter.plugin.common.BinaryMessenger;

/** Base of option holders. */
public class BoundaryProxy {
    /** The feature Cast flag reads need. */
    public static final Feature CAST_FLAGS = new Feature("cast_flags", 1L);

    /** Sets up the WebView plugin's FlutterAssetManager channels. */
    public static void setUp(BinaryMessenger messenger, ProxyApiDelegate api) {
        // A null api passes a null codec as well, so api.registrar is read only when an api is
        // given.
        WebViewHandler.setUp(messenger, "FlutterAssetManager", api, api == null ? null : api.registrar.getCodec(),
                "instance", "list", "getAssetFilePathByName");
    }
}
