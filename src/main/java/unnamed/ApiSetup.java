package unnamed;

import io.flutter.embedding.engine.FlutterEngine;

/** The app's plugin registrant, and small shared helpers. */
public final class ApiSetup {
    /** Adds every plugin of the app to the engine. */
    public static void registerPlugins(FlutterEngine engine) {
        engine.getPlugins().add(new com.cloudwebrtc.webrtc.FlutterWebRTCPlugin());
        engine.getPlugins().add(new ClipboardPlugin());
        engine.getPlugins().add(new NetworkCacheManagerPlugin());
        engine.getPlugins().add(new FileOperationsPlugin());
    }

    /** Creation-extras keys for the owner, the store owner and the arguments. */
    public static final Object ownerKey = new Object();
    public static final Object storeOwnerKey = new Object();
    public static final Object argumentsKey = new Object();

    /** Slot 0 to 9 of a single window-insets type bit 1 to 512. */
    public static int typeIndex(int type) {
        if (type == 0 || (type & (type - 1)) != 0 || type > 512) {
            throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
        }
        return Integer.numberOfTrailingZeros(type);
    }
}
