package unnamed;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** Pigeon engine keys: the id Dart knows its engine by (PlatformDispatcher.engineId). */
public final class EngineKeys {
    private EngineKeys() {}

    public static long keyOf(FlutterPlugin.FlutterPluginBinding binding) {
        return binding.getEngineId();
    }

    public static long keyOfEngine(FlutterEngine engine) {
        return engine.getEngineId();
    }
}
