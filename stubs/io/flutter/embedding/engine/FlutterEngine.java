// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.FlutterEngine.
// No Dart runs: messages travel through the DartExecutor, whose dartSide() the caller plays.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;
import io.flutter.plugin.platform.PlatformViewsController;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FlutterEngine {
    private static final AtomicLong nextEngineId = new AtomicLong(1L);
    private static final Map<Long, FlutterEngine> enginesById = new ConcurrentHashMap<>();

    private final long engineId = nextEngineId.getAndIncrement();
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel(dartExecutor);
    private final FlutterEngineConnectionRegistry pluginRegistry;

    public FlutterEngine(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(
                applicationContext, this, dartExecutor, renderer, platformViewsController.getRegistry(),
                new DefaultFlutterAssets());
        pluginRegistry = new FlutterEngineConnectionRegistry(binding);
        enginesById.put(engineId, this);
    }

    /** The engine with that id, or null (unknown or destroyed). */
    public static FlutterEngine engineForId(long engineId) {
        return enginesById.get(engineId);
    }

    /** Unique per engine in this process, starting at 1. */
    public long getEngineId() {
        return engineId;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return pluginRegistry;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    /** The engine's TextureRegistry. */
    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }

    /** Detaches plugins from the activity (if attached) and the engine, removes them and forgets this engine's id. */
    public void destroy() {
        pluginRegistry.destroy();
        enginesById.remove(engineId);
    }

    private static final class DefaultFlutterAssets implements FlutterPlugin.FlutterAssets {
        @Override
        public String getAssetFilePathByName(String assetFileName) {
            return "flutter_assets/" + assetFileName;
        }

        @Override
        public String getAssetFilePathByName(String assetFileName, String packageName) {
            return getAssetFilePathByName("packages/" + packageName + "/" + assetFileName);
        }

        @Override
        public String getAssetFilePathBySubpath(String assetSubpath) {
            return "flutter_assets/" + assetSubpath;
        }

        @Override
        public String getAssetFilePathBySubpath(String assetSubpath, String packageName) {
            return getAssetFilePathBySubpath("packages/" + packageName + "/" + assetSubpath);
        }
    }
}
