package unnamed;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** Keys Pigeon instances by engine: the engine id, which Dart passes as its engine key. */
public final class EngineKeys {
    public static final EngineKeys keys = new EngineKeys();

    public long flutterBindingKey(FlutterPlugin.FlutterPluginBinding binding) {
        return binding.getEngineId();
    }

    public long pluginBindingKey(FlutterEngine engine) {
        return engine.getEngineId();
    }
}
