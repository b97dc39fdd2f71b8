/*
 * Dispatches encoded host calls to a ClipboardHostApi. Each registrar instance holds one api and
 * one engine key, and per class name a list of such instances lives in
 * InstanceRegistry.hostRegistrations, always accessed under a lock on that map. register and
 * unregister, called on any registrar, add or remove other registrar instances in that list.
 * pigeonResolveInstance then picks the instance that handles a call. Each dispatch method decodes
 * its arguments with ClipboardCodec, calls the api, and rethrows a FlutterError with its details
 * encoded and its stack trace kept.
 */
package com.ralnelia.xue_hua_navite_clipboard

import unnamed.ClipboardCodec
import unnamed.EngineKeys
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import unnamed.InstanceRegistry

class ClipboardHostApiRegistrar private constructor(private val engineKey: Long) {
  /**
   * It is written under the registry lock but read without it by the dispatch methods, so a
   * registrar removed during unregister is seen as unregistered there.
   */
  @Volatile
  private var api: ClipboardHostApi? = null

  /**
   * Instances made through this constructor have the key MIN_VALUE, and their api is set by
   * nothing shown. They serve to call register and unregister.
   */
  constructor() : this(Long.MIN_VALUE)

  companion object {
    @JvmStatic
    fun pigeonEngineKeyOf(registrar: ClipboardHostApiRegistrar): Long = registrar.engineKey

    @JvmStatic
    fun pigeonResolveInstance(
      engineKey: Long,
      alternateEngineKey: Long,
      className: String
    ): ClipboardHostApiRegistrar? {
      synchronized(InstanceRegistry.hostRegistrations) {
        val registrations = InstanceRegistry.hostRegistrations[className] ?: return null
        // Lookup order is the newest exact key, then the newest alternate key, then the last
        // entry, and a MIN_VALUE key skips its step. For example, with [A(9), B(5), C(9)],
        // engineKey 5 gives B, an unknown key with alternate 9 gives C, and both MIN_VALUE gives
        // C.
        val match = (if (engineKey == Long.MIN_VALUE) null else registrations.lastOrNull { pigeonEngineKeyOf(it) == engineKey })
            ?: (if (alternateEngineKey == Long.MIN_VALUE) null else registrations.lastOrNull { pigeonEngineKeyOf(it) == alternateEngineKey })
        return match ?: registrations.lastOrNull()
      }
    }
  }

  private fun registerWithKey(api: ClipboardHostApi, engineKey: Long, className: String) {
    synchronized(InstanceRegistry.hostRegistrations) {
      val registrations = InstanceRegistry.hostRegistrations.getOrPut(className) { ArrayList() }
      // An entry matches only on the same api instance and the same key. Moving it to the end
      // makes it the newest, which lastOrNull in the resolver prefers.
      val index = registrations.indexOfFirst { it.api === api && pigeonEngineKeyOf(it) == engineKey }
      if (index >= 0) {
        // Move an existing registration to the end
        registrations.add(registrations.removeAt(index))
      } else {
        registrations.add(ClipboardHostApiRegistrar(engineKey).apply { this.api = api })
      }
    }
  }

  private fun unregisterWithKey(api: ClipboardHostApi, engineKey: Long, className: String) {
    synchronized(InstanceRegistry.hostRegistrations) {
      val registrations = InstanceRegistry.hostRegistrations[className] ?: return
      // Without an exact match, use the api's engine key only when it is unambiguous
      val resolvedEngineKey = if (registrations.any { it.api === api && pigeonEngineKeyOf(it) == engineKey }) {
        engineKey
      } else {
        // Example: if the api is registered under keys 3 and 7 and unregister passes 5, the
        // distinct keys [3, 7] give null and nothing is removed. If it is registered only under 3,
        // every entry with 3 is removed.
        registrations.filter { it.api === api }
            .map { it.engineKey }
            .distinct()
            .singleOrNull()
      } ?: return
      val iterator = registrations.iterator()
      while (iterator.hasNext()) {
        val registrar = iterator.next()
        if (registrar.api === api && pigeonEngineKeyOf(registrar) == resolvedEngineKey) {
          // Clearing api makes a registrar that a caller already holds throw
          // "unregistered-instance" on its next call.
          registrar.api = null
          iterator.remove()
        }
      }
      // Removing the empty list makes pigeonResolveInstance return null for this class name.
      if (registrations.isEmpty()) {
        InstanceRegistry.hostRegistrations.remove(className)
      }
    }
  }

  fun register(
    api: ClipboardHostApi,
    binding: FlutterPluginBinding,
    className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
  ) {
    registerWithKey(api, EngineKeys.keys.flutterBindingKey(binding), className)
  }

  fun register(
    api: ClipboardHostApi,
    engine: FlutterEngine,
    className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
  ) {
    registerWithKey(api, EngineKeys.keys.flutterEngineKey(engine), className)
  }

  fun unregister(
    api: ClipboardHostApi,
    binding: FlutterPluginBinding,
    className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
  ) {
    unregisterWithKey(api, EngineKeys.keys.flutterBindingKey(binding), className)
  }

  fun unregister(
    api: ClipboardHostApi,
    engine: FlutterEngine,
    className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
  ) {
    unregisterWithKey(api, EngineKeys.keys.flutterEngineKey(engine), className)
  }

  fun writeItems(encodedArgs: ByteArray): Boolean {
    // The casts are unchecked, so the arguments must be encoded in the order items, then options.
    // Only FlutterError is caught and rewrapped, so other exceptions propagate unchanged.
    val api = this.api ?: throw FlutterError("unregistered-instance", "ClipboardHostApi has not been registered.")
    try {
      val decoded = ClipboardCodec.ClipboardMessageCodec.decodeArguments(encodedArgs)
      return api.writeItems(
        (decoded[0] as List<WireClipboardItem>),
        (decoded[1] as WireClipboardWriteOptions)
      )
    } catch (error: FlutterError) {
      throw FlutterError(
        error.code,
        error.message,
        ClipboardCodec.ClipboardMessageCodec.encodeOrNull(error.details)
      ).apply { stackTrace = error.stackTrace }
    }
  }

  fun readItems(encodedArgs: ByteArray): ByteArray? {
    val api = this.api ?: throw FlutterError("unregistered-instance", "ClipboardHostApi has not been registered.")
    try {
      // The api's result is encoded back to bytes with encodeOrNull, the same way error details
      // are encoded.
      return ClipboardCodec.ClipboardMessageCodec.encodeOrNull(
        api.readItems(
          (ClipboardCodec.ClipboardMessageCodec.decodeArguments(encodedArgs)[0] as WireClipboardReadOptions)
        )
      )
    } catch (error: FlutterError) {
      throw FlutterError(
        error.code,
        error.message,
        ClipboardCodec.ClipboardMessageCodec.encodeOrNull(error.details)
      ).apply { stackTrace = error.stackTrace }
    }
  }

  /**
   * includeAnalysis comes from the caller, not from the encoded arguments, and is passed after the
   * decoded target.
   */
  suspend fun getMetadata(includeAnalysis: Boolean, encodedArgs: ByteArray): ByteArray? {
    // This is a suspend function, so the api call may suspend. The wrap of a FlutterError is the
    // same as in the other methods.
    val api = this.api ?: throw FlutterError("unregistered-instance", "ClipboardHostApi has not been registered.")
    return try {
      ClipboardCodec.ClipboardMessageCodec.encodeOrNull(
        api.getMetadata(
          (ClipboardCodec.ClipboardMessageCodec.decodeArguments(encodedArgs)[0] as WireClipboardBufferTarget),
          includeAnalysis
        )
      )
    } catch (error: FlutterError) {
      throw FlutterError(
        error.code,
        error.message,
        ClipboardCodec.ClipboardMessageCodec.encodeOrNull(error.details)
      ).apply { stackTrace = error.stackTrace }
    }
  }

  fun clear(encodedArgs: ByteArray): Boolean {
    val api = this.api ?: throw FlutterError("unregistered-instance", "ClipboardHostApi has not been registered.")
    try {
      // Only the first decoded argument, the buffer target, is read.
      return api.clear((ClipboardCodec.ClipboardMessageCodec.decodeArguments(encodedArgs)[0] as WireClipboardBufferTarget))
    } catch (error: FlutterError) {
      throw FlutterError(
        error.code,
        error.message,
        ClipboardCodec.ClipboardMessageCodec.encodeOrNull(error.details)
      ).apply { stackTrace = error.stackTrace }
    }
  }

  fun startClipboardListening() {
    val api = this.api ?: throw FlutterError("unregistered-instance", "ClipboardHostApi has not been registered.")
    try {
      // No arguments are decoded here, and the same holds for stopClipboardListening and
      // setPollingInterval, which take plain parameters.
      api.startClipboardListening()
    } catch (error: FlutterError) {
      throw FlutterError(
        error.code,
        error.message,
        ClipboardCodec.ClipboardMessageCodec.encodeOrNull(error.details)
      ).apply { stackTrace = error.stackTrace }
    }
  }

  fun stopClipboardListening() {
    val api = this.api ?: throw FlutterError("unregistered-instance", "ClipboardHostApi has not been registered.")
    try {
      api.stopClipboardListening()
    } catch (error: FlutterError) {
      throw FlutterError(
        error.code,
        error.message,
        ClipboardCodec.ClipboardMessageCodec.encodeOrNull(error.details)
      ).apply { stackTrace = error.stackTrace }
    }
  }

  fun setPollingInterval(interval: Long) {
    val api = this.api ?: throw FlutterError("unregistered-instance", "ClipboardHostApi has not been registered.")
    try {
      api.setPollingInterval(interval)
    } catch (error: FlutterError) {
      throw FlutterError(
        error.code,
        error.message,
        ClipboardCodec.ClipboardMessageCodec.encodeOrNull(error.details)
      ).apply { stackTrace = error.stackTrace }
    }
  }

  fun getChangeCount(encodedArgs: ByteArray): Long {
    val api = this.api ?: throw FlutterError("unregistered-instance", "ClipboardHostApi has not been registered.")
    try {
      // The count comes back as a plain Long without being encoded.
      return api.getChangeCount((ClipboardCodec.ClipboardMessageCodec.decodeArguments(encodedArgs)[0] as WireClipboardBufferTarget))
    } catch (error: FlutterError) {
      throw FlutterError(
        error.code,
        error.message,
        ClipboardCodec.ClipboardMessageCodec.encodeOrNull(error.details)
      ).apply { stackTrace = error.stackTrace }
    }
  }
}
