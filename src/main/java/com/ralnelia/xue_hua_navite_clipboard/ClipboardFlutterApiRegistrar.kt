/*
 * Keeps, per class name, the list of Flutter API registrations in the shared
 * InstanceRegistry.flutterRegistrations map, and all access locks that map. An engine key is
 * computed from a plugin binding or from an engine. Registering the same bridge again replaces its
 * entry in place. A lookup returns the newest registration whose engineKey matches, then the
 * newest whose alternateEngineKey matches, and otherwise the last registration for that class
 * name.
 */
package com.ralnelia.xue_hua_navite_clipboard

import unnamed.EngineKeys
import unnamed.FlutterApiInstance
import unnamed.FlutterApiRegistration
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import unnamed.InstanceRegistry

class ClipboardFlutterApiRegistrar {

  fun getInstance(
    binding: FlutterPluginBinding,
    className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
  ): FlutterApiInstance? {
    return getInstanceWithKey(EngineKeys.keys.flutterBindingKey(binding), className)
  }

  fun getInstance(
    engine: FlutterEngine,
    className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
  ): FlutterApiInstance? {
    return getInstanceWithKey(EngineKeys.keys.flutterEngineKey(engine), className)
  }

  private fun getInstanceWithKey(engineKey: Long, className: String): FlutterApiInstance? {
    synchronized(InstanceRegistry.flutterRegistrations) {
      // With no list for the class name the lookup returns null and does no fallback.
      val registrations = InstanceRegistry.flutterRegistrations[className] ?: return null
      // A MIN_VALUE key skips matching and goes straight to the fallback. For example, with
      // [A(engine 1, alt 4), B(engine 2, alt 4)], key 4 matches no engineKey, so it gives B, the
      // newest alternate match.
      val match = if (engineKey == Long.MIN_VALUE) null else registrations.lastOrNull { it.engineKey == engineKey } ?: registrations.lastOrNull { it.alternateEngineKey == engineKey }
      if (match != null) {
        return match.api
      }
      // No engine matched: fall back to the last registration
      return registrations.lastOrNull()?.api
    }
  }

  fun registerInstance(
    bridge: ClipboardFlutterApiBridge,
    engineKey: Long,
    alternateEngineKey: Long,
    className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
  ) {
    synchronized(InstanceRegistry.flutterRegistrations) {
      val registrations = InstanceRegistry.flutterRegistrations.getOrPut(className) { ArrayList() }
      val registration = FlutterApiRegistration(FlutterApiInstance(bridge), engineKey, alternateEngineKey)
      // Bridges are compared by identity, so re-registering a bridge keeps its list position and
      // does not move it to the end.
      val index = registrations.indexOfFirst { it.api.bridge === bridge }
      if (index >= 0) {
        registrations[index] = registration
      } else {
        registrations.add(registration)
      }
    }
  }

  fun unregisterInstance(
    bridge: ClipboardFlutterApiBridge,
    className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
  ) {
    synchronized(InstanceRegistry.flutterRegistrations) {
      val registrations = InstanceRegistry.flutterRegistrations[className] ?: return
      registrations.removeAll { it.api.bridge === bridge }
      // Dropping the emptied list makes later lookups for this class name return null instead of
      // falling back.
      if (registrations.isEmpty()) {
        InstanceRegistry.flutterRegistrations.remove(className)
      }
    }
  }
}
