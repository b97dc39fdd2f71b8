/*
 * Ties a NetworkCacheManager's lifetime to the Flutter engine: one is built and registered on
 * attach, and the same instance, kept in manager, is unregistered and dropped on detach.
 */
package unnamed

import com.ralnelia.xue_hua_navite_cache_manager.CacheHostApiRegistrar
import io.flutter.embedding.engine.plugins.FlutterPlugin

/** Registers a NetworkCacheManager as the engine's CacheHostApi for Dart to resolve. */
class NetworkCacheManagerPlugin : FlutterPlugin {
    private var manager: NetworkCacheManager? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val api = NetworkCacheManager(binding.applicationContext)
        // The binding is set before register, so it is already in place once the manager is
        // exposed.
        api.progressBinding = binding
        manager = api
        CacheHostApiRegistrar().register(api, binding)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // If the plugin never attached, or was already detached, manager is null and nothing is
        // unregistered.
        manager?.let { CacheHostApiRegistrar().unregister(it, binding) }
        manager = null
    }
}
