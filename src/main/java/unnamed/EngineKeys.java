/*
 * Maps a plugin binding or an engine to the long engine id that the framework reports for it. The
 * shared singleton's instance methods only delegate to the static keyOf overloads, so either form
 * gives the same number for the same object.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** Pigeon engine keys: the id Dart knows its engine by (PlatformDispatcher.engineId). */
public final class EngineKeys {
    /**
     * This is the single shared instance; the private constructor prevents others.
     */
    public static final EngineKeys keys = new EngineKeys();

    private EngineKeys() {}

    public long flutterBindingKey(FlutterPlugin.FlutterPluginBinding binding) {
        return keyOf(binding);
    }

    public long flutterEngineKey(FlutterEngine engine) {
        return keyOf(engine);
    }

    public static long keyOf(FlutterPlugin.FlutterPluginBinding binding) {
        return binding.getEngineId();
    }

    public static long keyOf(FlutterEngine engine) {
        return engine.getEngineId();
    }
}
