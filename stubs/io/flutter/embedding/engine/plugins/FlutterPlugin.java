// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.plugins.FlutterPlugin.
package io.flutter.embedding.engine.plugins;

import android.content.Context;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.TextureRegistry;

/** A plugin added to a FlutterEngine through {@code engine.getPlugins().add(plugin)}. */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** What the engine gives its plugins. */
    class FlutterPluginBinding {
        private final Context applicationContext;
        private final FlutterEngine flutterEngine;
        private final BinaryMessenger binaryMessenger;
        private final TextureRegistry textureRegistry;
        private final PlatformViewRegistry platformViewRegistry;
        private final FlutterAssets flutterAssets;

        public FlutterPluginBinding(Context applicationContext, FlutterEngine flutterEngine,
                BinaryMessenger binaryMessenger, TextureRegistry textureRegistry,
                PlatformViewRegistry platformViewRegistry, FlutterAssets flutterAssets) {
            this.applicationContext = applicationContext;
            this.flutterEngine = flutterEngine;
            this.binaryMessenger = binaryMessenger;
            this.textureRegistry = textureRegistry;
            this.platformViewRegistry = platformViewRegistry;
            this.flutterAssets = flutterAssets;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public FlutterEngine getFlutterEngine() {
            return flutterEngine;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public TextureRegistry getTextureRegistry() {
            return textureRegistry;
        }

        public PlatformViewRegistry getPlatformViewRegistry() {
            return platformViewRegistry;
        }

        public FlutterAssets getFlutterAssets() {
            return flutterAssets;
        }

        /** The engine's id (what Dart sees as PlatformDispatcher.engineId). */
        public long getEngineId() {
            return flutterEngine.getEngineId();
        }
    }

    /** Paths of Flutter assets inside the app's Android assets. */
    interface FlutterAssets {
        /** "flutter_assets/" + assetFileName. */
        String getAssetFilePathByName(String assetFileName);

        /** "flutter_assets/packages/" + packageName + "/" + assetFileName. */
        String getAssetFilePathByName(String assetFileName, String packageName);

        /** "flutter_assets/" + assetSubpath. */
        String getAssetFilePathBySubpath(String assetSubpath);

        /** "flutter_assets/packages/" + packageName + "/" + assetSubpath. */
        String getAssetFilePathBySubpath(String assetSubpath, String packageName);
    }
}
