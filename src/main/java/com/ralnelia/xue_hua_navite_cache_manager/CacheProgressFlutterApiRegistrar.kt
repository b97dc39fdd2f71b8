/*
 * Keeps a process-wide registry of bridge registrations, keyed by message channel suffix, each
 * carrying a primary and a fallback identifier. Registering the same bridge object again replaces
 * its entry in place, and unregistering removes it and drops suffix lists that become empty.
 * Lookups turn a plugin binding or engine into a key through EngineKeys and pick a registration
 * from the list for that suffix. Every read and write locks on the shared instances map.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import unnamed.ApiInstance
import unnamed.EngineKeys

/**
 * Used whenever the caller passes no suffix, so all such registrations share one list.
 */
private const val DEFAULT_SUFFIX = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"

/**
 * Keeps [CacheProgressFlutterApiBridge] registrations per message channel suffix and resolves
 * them by messenger identifier.
 */
public class CacheProgressFlutterApiRegistrar {

  public fun registerInstance(
    instance: CacheProgressFlutterApiBridge,
    identifier: Long,
    fallbackIdentifier: Long,
    messageChannelSuffix: String = DEFAULT_SUFFIX,
  ) {
    synchronized(unnamed.InstanceRegistry.instances) {
      val list = unnamed.InstanceRegistry.instances.getOrPut(messageChannelSuffix) { mutableListOf() }
      val registration = unnamed.CacheProgressApiRegistration(unnamed.CacheProgressCodecWrapper(instance), identifier, fallbackIdentifier)
      // Matched by identity: re-registering the same bridge with new identifiers keeps its list
      // position, while a distinct but equal bridge gets its own entry.
      val idx = list.indexOfFirst { it.source.delegate === instance }
      if (idx >= 0) {
        list[idx] = registration
      } else {
        list.add(registration)
      }
    }
  }

  public fun unregisterInstance(
    instance: CacheProgressFlutterApiBridge,
    messageChannelSuffix: String = DEFAULT_SUFFIX,
  ) {
    synchronized(unnamed.InstanceRegistry.instances) {
      unnamed.InstanceRegistry.instances[messageChannelSuffix]?.let { list ->
        list.removeAll { it.source.delegate === instance }
        // Keeps the map free of empty lists; a lookup on a removed suffix returns null at the
        // first check.
        if (list.isEmpty()) {
          unnamed.InstanceRegistry.instances.remove(messageChannelSuffix)
        }
      }
    }
  }

  public fun getInstance(binding: FlutterPluginBinding, messageChannelSuffix: String = DEFAULT_SUFFIX): ApiInstance? {
    return getInstanceWithKey(EngineKeys.keyOf(binding), messageChannelSuffix)
  }

  public fun getInstance(engine: FlutterEngine, messageChannelSuffix: String = DEFAULT_SUFFIX): ApiInstance? {
    return getInstanceWithKey(EngineKeys.keyOf(engine), messageChannelSuffix)
  }

  // Prefers a match on the primary identifier, then the fallback one, then the latest registration.
  private fun getInstanceWithKey(identifier: Long, messageChannelSuffix: String): ApiInstance? {
    synchronized(unnamed.InstanceRegistry.instances) {
      val list = unnamed.InstanceRegistry.instances[messageChannelSuffix] ?: return null
      // Long.MIN_VALUE skips identifier matching and goes straight to the last entry in the list.
      if (identifier != Long.MIN_VALUE) {
        // With entries A(engineKey 1) then B(engineKey 2), key 1 returns A, and key 3 matches
        // neither field, so it returns B as the last entry.
        val match = list.lastOrNull { it.engineKey == identifier } ?: list.lastOrNull { it.affinityKey == identifier }
        if (match != null) return match.source
      }
      return list.lastOrNull()?.source
    }
  }
}
