// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.plugins.PluginRegistry.
package io.flutter.embedding.engine.plugins;

import java.util.Set;

/** The plugins added to one FlutterEngine, one per plugin class. */
public interface PluginRegistry {
    /** Attaches the plugin to the engine (and to the activity, if one is attached); ignored if its class is already added. */
    void add(FlutterPlugin plugin);

    void add(Set<FlutterPlugin> plugins);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches the plugin from the activity (if attached) and the engine, then removes it. */
    void remove(Class<? extends FlutterPlugin> pluginClass);

    void remove(Set<Class<? extends FlutterPlugin>> pluginClasses);

    void removeAll();
}
