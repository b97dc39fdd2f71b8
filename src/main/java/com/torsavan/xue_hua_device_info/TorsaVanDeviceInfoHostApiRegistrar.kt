/*
 * Keeps a shared registry of device-info handlers grouped by message channel suffix and engine
 * key, and forwards get*Info calls to a handler with its result encoded as bytes. register and
 * unregister turn a binding or engine into a Long key and change that suffix's list in
 * RegistrarRegistry.registrars while holding that map's lock. pigeonResolveInstance later picks
 * one registrar from such a list. A get*Info call succeeds only on a registrar whose api is set.
 */
package com.torsavan.xue_hua_device_info

import com.torsavan.xue_hua_device_info.DeviceInfoPigeonCodec
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import unnamed.EngineKeys
import unnamed.RegistrarRegistry

/**
 * Each instance pairs one engine key with at most one api; the no-argument constructor uses
 * Long.MIN_VALUE, which pigeonResolveInstance never matches by key.
 */
class TorsaVanDeviceInfoHostApiRegistrar private constructor(private val engineKey: Long) {

  constructor() : this(Long.MIN_VALUE)

  companion object {
    @JvmStatic
    fun pigeonEngineKeyOf(registrar: TorsaVanDeviceInfoHostApiRegistrar): Long {
      return registrar.engineKey
    }

    // Prefers an exact runtime-key match, then an instance-key match, then the most recently added
    // registrar; it returns null only when the suffix has no list. Example: stored keys [5, 7, 5],
    // runtime key 9 and instance key 5 give the third entry, since no 9 exists and lastOrNull
    // takes the later 5.
    @JvmStatic
    fun pigeonResolveInstance(
      runtimeEngineKey: Long,
      instanceEngineKey: Long,
      messageChannelSuffix: String,
    ): TorsaVanDeviceInfoHostApiRegistrar? {
      // Holding the same lock as register and unregister keeps the list from changing during the
      // search.
      synchronized(RegistrarRegistry.registrars) {
        val candidates = RegistrarRegistry.registrars[messageChannelSuffix] ?: return null

        val runtimeMatch = if (runtimeEngineKey == Long.MIN_VALUE) {
          null
        } else {
          candidates.lastOrNull { registrar ->
            registrar.engineKey == runtimeEngineKey
          }
        }

        val instanceMatch = if (instanceEngineKey == Long.MIN_VALUE) {
          null
        } else {
          candidates.lastOrNull { registrar ->
            registrar.engineKey == instanceEngineKey
          }
        }

        // candidates is never empty here, because unregister removes a suffix's list once it
        // empties and registerWithKey fills a new list before releasing the lock, so last() does
        // not throw.
        return runtimeMatch ?: instanceMatch ?: candidates.last()
      }
    }
  }

  /**
   * Implementation used by the `get*Info` functions.
   *
   * Set by [register] and cleared by [unregister]. If this is `null` when a
   * `get*Info` function is invoked, the call fails with an
   * `unregistered-instance` [FlutterError].
   */
  @Volatile
  private var api: TorsaVanDeviceInfoHostApi? = null

  /**
   * Registers this [TorsaVanDeviceInfoHostApi] implementation for the engine
   * of the given `binding` under [messageChannelSuffix].
   *
   * See also [unregister].
   */
  fun register(
    api: TorsaVanDeviceInfoHostApi,
    binding: FlutterPluginBinding,
    messageChannelSuffix: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u",
  ) {
    registerWithKey(api, EngineKeys.keyOf(binding), messageChannelSuffix)
  }

  /**
   * Registers this [TorsaVanDeviceInfoHostApi] implementation for the engine
   * of the given `engine` under [messageChannelSuffix].
   */
  fun register(
    api: TorsaVanDeviceInfoHostApi,
    engine: FlutterEngine,
    messageChannelSuffix: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u",
  ) {
    registerWithKey(api, EngineKeys.keyOf(engine), messageChannelSuffix)
  }

  private fun registerWithKey(
    api: TorsaVanDeviceInfoHostApi,
    engineKey: Long,
    messageChannelSuffix: String,
  ) {
    synchronized(RegistrarRegistry.registrars) {
      // getOrPut creates the suffix's list on first use.
      val registrars = RegistrarRegistry.registrars.getOrPut(messageChannelSuffix) { mutableListOf() }

      // A match needs the same api object by identity and the same engine key, so one api on two
      // engines yields two entries.
      val registrarIndex = registrars.indexOfFirst { registrar ->
        registrar.api === api && registrar.engineKey == engineKey
      }

      // An existing registration is moved to the end so it is resolved first.
      if (registrarIndex >= 0) {
        val registrar = registrars.removeAt(registrarIndex)
        registrars.add(registrar)
      } else {
        // A new registrar, not this one, carries the key and api into the list.
        val registrar = TorsaVanDeviceInfoHostApiRegistrar(engineKey)
        registrar.api = api
        registrars.add(registrar)
      }
    }
  }

  /**
   * Removes any handler registered with [register].
   *
   * If no handler for [api] is currently registered, this
   * function immediately returns.
   */
  fun unregister(
    api: TorsaVanDeviceInfoHostApi,
    binding: FlutterPluginBinding,
    messageChannelSuffix: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u",
  ) {
    unregisterWithKey(api, EngineKeys.keyOf(binding), messageChannelSuffix)
  }

  /**
   * Removes any handler registered with [register] for the given `engine`.
   */
  fun unregister(
    api: TorsaVanDeviceInfoHostApi,
    engine: FlutterEngine,
    messageChannelSuffix: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u",
  ) {
    unregisterWithKey(api, EngineKeys.keyOf(engine), messageChannelSuffix)
  }

  private fun unregisterWithKey(
    api: TorsaVanDeviceInfoHostApi,
    engineKey: Long,
    messageChannelSuffix: String,
  ) {
    synchronized(RegistrarRegistry.registrars) {
      // An unknown suffix means nothing is registered, so the call changes nothing.
      val registrars = RegistrarRegistry.registrars[messageChannelSuffix] ?: return

      // Falls back to the last engine key registered for this api when the given key has no match.
      val targetEngineKey = if (registrars.any { registrar -> registrar.api === api && registrar.engineKey == engineKey }) {
        engineKey
      } else {
        // Example: the api was registered under key 3, then key 8, and is unregistered with key 4,
        // so the target is 8; if the api is absent from the list, the call returns.
        registrars.filter { registrar -> registrar.api === api }
          .map { registrar -> registrar.engineKey }
          .distinct()
          .lastOrNull() ?: return
      }

      // The iterator permits removal while walking, so every duplicate with this api and key is
      // removed.
      val iterator = registrars.iterator()
      while (iterator.hasNext()) {
        val registrar = iterator.next()
        if (registrar.api === api && registrar.engineKey == targetEngineKey) {
          // Clearing api makes a caller still holding this registrar fail with
          // unregistered-instance.
          registrar.api = null
          iterator.remove()
        }
      }

      // Dropping the empty list keeps stored lists non-empty, which pigeonResolveInstance relies
      // on.
      if (registrars.isEmpty()) {
        RegistrarRegistry.registrars.remove(messageChannelSuffix)
      }
    }
  }

  fun getDeviceInfo(): ByteArray {
    // Reading the volatile field once into a local means a concurrent unregister cannot clear it
    // between the check and the call.
    val api = this.api ?: throw FlutterError("unregistered-instance", "TorsaVanDeviceInfoHostApi has not been registered.")
    try {
      return DeviceInfoPigeonCodec.encodeOrNull(api.getDeviceInfo())
    } catch (error: FlutterError) {
      // Only FlutterError is caught: its code and message pass through, and its details are
      // encoded like a normal result; other exceptions propagate unchanged.
      val encodedError = FlutterError(error.code, error.message, DeviceInfoPigeonCodec.encodeOrNull(error.details))
      // Copying the stack trace keeps the rethrown error pointing at where the handler failed.
      encodedError.stackTrace = error.stackTrace
      throw encodedError
    }
  }
  /**
   * The battery, storage, display and network methods repeat getDeviceInfo's steps with their own
   * handler call.
   */
  fun getBatteryInfo(): ByteArray {
    val api = this.api ?: throw FlutterError("unregistered-instance", "TorsaVanDeviceInfoHostApi has not been registered.")
    try {
      return DeviceInfoPigeonCodec.encodeOrNull(api.getBatteryInfo())
    } catch (error: FlutterError) {
      val encodedError = FlutterError(error.code, error.message, DeviceInfoPigeonCodec.encodeOrNull(error.details))
      encodedError.stackTrace = error.stackTrace
      throw encodedError
    }
  }
  fun getStorageInfo(): ByteArray {
    val api = this.api ?: throw FlutterError("unregistered-instance", "TorsaVanDeviceInfoHostApi has not been registered.")
    try {
      return DeviceInfoPigeonCodec.encodeOrNull(api.getStorageInfo())
    } catch (error: FlutterError) {
      val encodedError = FlutterError(error.code, error.message, DeviceInfoPigeonCodec.encodeOrNull(error.details))
      encodedError.stackTrace = error.stackTrace
      throw encodedError
    }
  }
  fun getDisplayInfo(): ByteArray {
    val api = this.api ?: throw FlutterError("unregistered-instance", "TorsaVanDeviceInfoHostApi has not been registered.")
    try {
      return DeviceInfoPigeonCodec.encodeOrNull(api.getDisplayInfo())
    } catch (error: FlutterError) {
      val encodedError = FlutterError(error.code, error.message, DeviceInfoPigeonCodec.encodeOrNull(error.details))
      encodedError.stackTrace = error.stackTrace
      throw encodedError
    }
  }
  fun getNetworkInfo(): ByteArray {
    val api = this.api ?: throw FlutterError("unregistered-instance", "TorsaVanDeviceInfoHostApi has not been registered.")
    try {
      return DeviceInfoPigeonCodec.encodeOrNull(api.getNetworkInfo())
    } catch (error: FlutterError) {
      val encodedError = FlutterError(error.code, error.message, DeviceInfoPigeonCodec.encodeOrNull(error.details))
      encodedError.stackTrace = error.stackTrace
      throw encodedError
    }
  }
}
