package com.ralnelia.xue_hua_navite_video_player

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import unnamed.BridgedPlayerFlutterApi
import unnamed.ObjectIds
import unnamed.PlayerFlutterApiEntry

private val registeredPlayerFlutterApi: MutableMap<String, MutableList<PlayerFlutterApiEntry>>
  get() = PlayerApi_gKt.getRegisteredPlayerFlutterApi()

/** Registers and looks up [PlayerFlutterApi] instances by instance name. */
class PlayerFlutterApiRegistrar {
  /**
   * Lookup order: the newest entry whose instanceId matches, then the newest whose objectId
   * matches, then the newest entry under the name regardless of id.
   */
  private fun getInstanceWithKey(id: Long, instanceName: String): PlayerFlutterApi? {
    // Reads and writes all lock the same map, so a lookup never sees a list while it is being
    // changed.
    synchronized(registeredPlayerFlutterApi) {
      val instances = registeredPlayerFlutterApi[instanceName] ?: return null
      // With Long.MIN_VALUE no id is matched and the latest entry is used.
      if (id != Long.MIN_VALUE) {
        instances.lastOrNull { it.instanceId == id }?.let { return it.api }
        instances.lastOrNull { it.objectId == id }?.let { return it.api }
      }
      // An id that matches nothing still falls back to the latest entry rather than returning
      // null.
      return instances.lastOrNull()?.api
    }
  }


    /**
     * Returns the most recently registered instance under [instanceName] whose id
     * matches the one resolved from [binding], else the most recently registered
     * instance under that name, or null if there is none.
     */
    fun getInstance(binding: FlutterPluginBinding, instanceName: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"): PlayerFlutterApi? {
val id = ObjectIds.resolveId(binding)
return getInstanceWithKey(id, instanceName)
}

    fun getInstance(engine: FlutterEngine, instanceName: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"): PlayerFlutterApi? {
val id = ObjectIds.idOfSource(engine)
return getInstanceWithKey(id, instanceName)
}

    /**
     * Registers [api] under [instanceName] with the given ids, replacing an
     * earlier entry for the same bridge.
     *
     * @param api The bridge to register.
     */
    fun registerInstance(api: PlayerFlutterApiBridge, instanceId: Long, objectId: Long, instanceName: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
synchronized(registeredPlayerFlutterApi) {
val sharedInstances = registeredPlayerFlutterApi.getOrPut(instanceName) { mutableListOf() }
val newEntry = PlayerFlutterApiEntry(BridgedPlayerFlutterApi(7, api), instanceId, objectId)
// Bridges are matched by identity. Registering one again replaces it in its old slot, so it does
// not become the latest entry.
val index = sharedInstances.indexOfFirst { it.api.bridge === api }
if (index >= 0) sharedInstances[index] = newEntry else sharedInstances.add(newEntry)
    }
     }

    /**
     * Removes the entries for [api] under [instanceName], and the name itself
     * once no entries are left.
     */
    fun unregisterInstance(api: PlayerFlutterApiBridge, instanceName: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
      synchronized(registeredPlayerFlutterApi) {
        registeredPlayerFlutterApi[instanceName]?.run {
            removeAll { it.api.bridge === api }
            // Dropping the emptied list keeps the map free of names with no entries.
            if (isEmpty()) registeredPlayerFlutterApi.remove(instanceName)
        }
      }
    }
}
