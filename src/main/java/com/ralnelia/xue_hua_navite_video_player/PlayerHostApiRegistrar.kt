/*
 * Routes host-side player commands to a PlayerHostApi implementation held in a shared registry.
 * The registry maps a class name to a list of registrars, each pairing one api with an engine key,
 * and every access to it locks on the map itself. register and unregister add or remove entries,
 * and pigeonResolveInstance picks one, favouring the most recently registered match. Each command
 * method reads the volatile api once, forwards the call, and rewraps any FlutterError so its
 * details are encoded with PigeonMessageCodec. Methods that take a ByteArray decode it first and
 * cast the first argument to a request type.
 */
package com.ralnelia.xue_hua_navite_video_player

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import unnamed.ObjectIds
import unnamed.PigeonMessageCodec
import unnamed.Preconditions

/**
 * Every read returns the map from PlayerApi_gKt, so all registrars share one registry; every
 * access in this file synchronizes on that returned map object.
 */
private val playerHostApiInstances: MutableMap<String, MutableList<PlayerHostApiRegistrar>>
  get() = PlayerApi_gKt.getPlayerHostApiInstances()

/**
 * An instance binds at most one api to a fixed engineKey. registerWithKey stores freshly created
 * instances, so the instance that register is called on stays out of the registry, and its own api
 * is left unset.
 */
class PlayerHostApiRegistrar private constructor(private val engineKey: Long) {
  // Long.MIN_VALUE acts as the no-key value: pigeonResolveInstance skips the engine and fallback
  // lookups when given it.
  constructor() : this(Long.MIN_VALUE)
  // Keeps at most one entry per (api, engineKey) pair in the list for className, creating the list
  // on first use.
  private fun registerWithKey(api: PlayerHostApi, engineKey: Long, className: String) {
    synchronized(playerHostApiInstances) {
      val list = playerHostApiInstances.getOrPut(className) { mutableListOf() }
      var foundIndex = -1
      for (i in list.indices) {
        val reg = list[i]
        // A match needs identity (===), not equals, so two equal but distinct api objects get
        // separate entries.
        if (reg.api === api && reg.engineKey == engineKey) {
          foundIndex = i
          break
        }
      }
      if (foundIndex >= 0) {
        // Moving the existing entry to the end marks it as newest without adding a duplicate, so
        // lastOrNull in pigeonResolveInstance prefers it. Example: keys [3, 5] become [5, 3] after
        // the api under key 3 registers again.
        val existing = list.removeAt(foundIndex)
        list.add(existing)
      } else {
        // The new registrar carries the key and the api; it is the object that command calls later
        // reach through the registry.
        val newInstance = PlayerHostApiRegistrar(engineKey)
        newInstance.api = api
        list.add(newInstance)
      }
    }
  }
  // Removes every entry for this api under the effective key and drops the class entry once its
  // list is empty. An unknown className returns at once.
  private fun unregisterWithKey(api: PlayerHostApi, engineKey: Long, className: String) {
    synchronized(playerHostApiInstances) {
      val list = playerHostApiInstances[className] ?: return
      // Without an exact match, fall back to the single engine key this api is registered under.
      val effectiveKey = if (list.any { it.api === api && it.engineKey == engineKey }) {
        engineKey
      } else {
        // Example: an api registered only under key 5 and unregistered with key 9 resolves to key
        // 5 and is removed. Registered under keys 5 and 7, it gives two distinct keys,
        // singleOrNull yields null, and nothing is removed.
        val matchedKeys = list.filter { it.api === api }.map { it.engineKey }.distinct()
        // return@synchronized leaves only the lock block, but nothing follows it, so the list is
        // left as it was.
        matchedKeys.singleOrNull() ?: return@synchronized
      }
      val iterator = list.listIterator()
      while (iterator.hasNext()) {
        val instance = iterator.next()
        if (instance.api === api && instance.engineKey == effectiveKey) {
          // Clearing api sends any reference to this registrar still held elsewhere into the
          // unregistered-instance branch of each command.
          instance.api = null
          iterator.remove()
        }
      }
      // With the empty list gone, pigeonResolveInstance returns null for this class, and the next
      // register recreates the list through getOrPut.
      if (list.isEmpty()) {
        playerHostApiInstances.remove(className)
      }
    }
  }

  companion object {
    /**
     * Exposes the private engineKey. A registrar built with the public constructor reports
     * Long.MIN_VALUE.
     */
    @JvmStatic
    fun pigeonEngineKeyOf(registrar: PlayerHostApiRegistrar): Long
      = registrar.engineKey

    /** Prefers the newest registration for engineKey, then for fallbackKey, then the newest one. */
    @JvmStatic
    fun pigeonResolveInstance(engineKey: Long, fallbackKey: Long, className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"): PlayerHostApiRegistrar? {
      // Example with list keys [3, 5, 3]: engineKey 5 gives the middle entry; engineKey 8 with
      // fallback 3 gives the last entry; both keys Long.MIN_VALUE give the last entry; an unknown
      // className gives null.
      synchronized(playerHostApiInstances) {
        val list = playerHostApiInstances[className] ?: return null
        val byEngine = if (engineKey != Long.MIN_VALUE) list.lastOrNull { it.engineKey == engineKey } else null
        val byFallback = if (fallbackKey != Long.MIN_VALUE) list.lastOrNull { it.engineKey == fallbackKey } else null
        return byEngine ?: byFallback ?: list.lastOrNull()
      }
    }
  }

  // Written only under the map lock, by registerWithKey on new instances and by unregisterWithKey
  // when clearing. @Volatile lets command methods on other threads see those writes without taking
  // the lock.
  @Volatile
  private var api: PlayerHostApi? = null

  /** Sets the size of the video view. */
  fun setVideoViewSize(width: Double, height: Double, scale: Double) {
    // Reading api once into a local means a concurrent unregister cannot null it between the check
    // and the call. The call still reaches the api captured here.
    val it = api
    if (it != null) {
      try {
        it.setVideoViewSize(width, height, scale)
      } catch (e: FlutterError) {
        // Only FlutterError is rewrapped, keeping code, message and stack trace while passing
        // details through encodeOrNull; any other exception propagates unchanged.
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      // This branch runs when this registrar was never stored by register, or has been cleared by
      // unregister.
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Switch aspect ratio mode. */
  fun setAspectRatioMode(raw: Long) {
    val it = api
    if (it != null) {
      try {
        // raw is narrowed with toInt, so values beyond the Int range wrap; for example, 4294967297
        // becomes 1. If ofRaw returns null, !! throws NullPointerException, which the FlutterError
        // handler does not catch.
        val mode = NativeAspectRatioMode.ofRaw(raw.toInt())!!
        it.setAspectRatioMode(mode)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Open a media source. */
  suspend fun open(message: ByteArray) {
    // The elvis return exits on an unregistered instance before any decoding takes place.
    val api = this.api
      ?: return Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    try {
      // Only the first decoded argument is used. A value of another type fails the cast with
      // ClassCastException, which is not a FlutterError and so propagates unchanged.
      val args = PigeonMessageCodec.decodeArguments(message)
      val dataArg = args[0] as OpenMediaRequest
      return api.open(dataArg)
    } catch (e: FlutterError) {
      val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
      error.stackTrace = e.stackTrace
      throw error
    }
  }

  /** Start playback. */
  fun play() {
    val it = api
    if (it != null) {
      try {
        it.play()
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Pause playback. */
  fun pause() {
    val it = api
    if (it != null) {
      try {
        it.pause()
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Seek to a position. */
  fun seek(position: Long) {
    val it = api
    if (it != null) {
      try {
        // position is forwarded as given; no range check happens here.
        it.seek(position)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Set the playback volume. */
  fun setVolume(volume: Double) {
    val it = api
    if (it != null) {
      try {
        it.setVolume(volume)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Set the playback speed. */
  fun setSpeed(speed: Double) {
    val it = api
    if (it != null) {
      try {
        it.setSpeed(speed)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Set brightness. */
  fun setBrightness(brightness: Double) {
    val it = api
    if (it != null) {
      try {
        it.setBrightness(brightness)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Get current brightness. */
  fun getBrightness(): Double {
    val it = api
    if (it != null) {
      try {
        // The brightness value comes straight from the api, with no encoding on the way back.
        return it.getBrightness()
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Set window fullscreen state. */
  fun setWindowFullscreen(isFullscreen: Boolean) {
    val it = api
    if (it != null) {
      try {
        it.setWindowFullscreen(isFullscreen)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Take a snapshot and return it encoded with the message codec. */
  suspend fun takeSnapshot(): ByteArray? {
    val it = api
    if (it != null) {
      try {
        // The snapshot is encoded with the message codec, so the caller receives bytes rather than
        // the api's own result type; a null result is passed to encodeOrNull as is.
        return PigeonMessageCodec.encodeOrNull(it.takeSnapshot())
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
    // Reached only when api is null and Preconditions.fail returns normally.
    return null
  }

  /** Release the player. */
  fun dispose() {
    val it = api
    if (it != null) {
      try {
        it.dispose()
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Create a player instance. */
  suspend fun create(): Long? {
    val it = api
    if (it != null) {
      try {
        // The api's id is returned as is; a null from the api reaches the caller as null.
        return it.create()
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
    return null
  }

  /** Show the cast picker. */
  fun showCastPicker() {
    val it = api
    if (it != null) {
      try {
        it.showCastPicker()
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Stop an active casting session. */
  fun stopCasting() {
    val it = api
    if (it != null) {
      try {
        it.stopCasting()
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Probe the media duration. */
  suspend fun getDuration(message: ByteArray): Long? {
    val it = api
    if (it != null) {
      try {
        val args = PigeonMessageCodec.decodeArguments(message)
        // Uses the same decoding as open, with DurationProbeRequest as the expected first
        // argument.
        val dataArg = args[0] as DurationProbeRequest
        return it.getDuration(dataArg)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
    return null
  }

  /** Check whether an entry is cached. */
  suspend fun isCached(message: ByteArray): Boolean? {
    val it = api
    if (it != null) {
      try {
        val args = PigeonMessageCodec.decodeArguments(message)
        // isCached and removeCache both expect a CacheEntryRequest, so an entry message built for
        // one fits the other.
        val dataArg = args[0] as CacheEntryRequest
        return it.isCached(dataArg)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
    return null
  }

  /** Return the cache size for the given cache directory. */
  suspend fun getCacheSize(cacheDir: String): Long? {
    val it = api
    if (it != null) {
      try {
        // Unlike the request-based cache calls, the directory arrives as a plain string and is not
        // decoded.
        return it.getCacheSize(cacheDir)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
    return null
  }

  /** Update cache configuration. */
  suspend fun configureCache(message: ByteArray) {
    val api = this.api
      ?: return Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    try {
      val args = PigeonMessageCodec.decodeArguments(message)
      // CacheConfigRequest is the expected first argument; nothing is returned beyond completion.
      val dataArg = args[0] as CacheConfigRequest
      return api.configureCache(dataArg)
    } catch (e: FlutterError) {
      val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
      error.stackTrace = e.stackTrace
      throw error
    }
  }

  /** Pre-cache a media source. */
  suspend fun precache(message: ByteArray) {
    val api = this.api
      ?: return Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    try {
      val args = PigeonMessageCodec.decodeArguments(message)
      // PrecacheRequest is the expected first argument. The matching cancelPrecache takes only a
      // cache key string.
      val dataArg = args[0] as PrecacheRequest
      return api.precache(dataArg)
    } catch (e: FlutterError) {
      val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
      error.stackTrace = e.stackTrace
      throw error
    }
  }

  /** Cancel a pre-cache started via precache. */
  fun cancelPrecache(cacheKey: String) {
    val it = api
    if (it != null) {
      try {
        // The key is forwarded unchanged, so it has to equal the key the api associates with the
        // running pre-cache.
        it.cancelPrecache(cacheKey)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Remove a cache entry. */
  suspend fun removeCache(message: ByteArray) {
    val api = this.api
      ?: return Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    try {
      val args = PigeonMessageCodec.decodeArguments(message)
      val dataArg = args[0] as CacheEntryRequest
      return api.removeCache(dataArg)
    } catch (e: FlutterError) {
      val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
      error.stackTrace = e.stackTrace
      throw error
    }
  }

  /** Clear cached data. */
  suspend fun clearCache(cacheDir: String?) {
    val api = this.api
      ?: return Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    try {
      // cacheDir may be null here; it is forwarded unchanged, and the api decides what null means.
      return api.clearCache(cacheDir)
    } catch (e: FlutterError) {
      val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
      error.stackTrace = e.stackTrace
      throw error
    }
  }

  /** Extract covers and return them encoded with the message codec. */
  suspend fun extractCovers(message: ByteArray): ByteArray? {
    val api = this.api
      ?: return Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    try {
      val args = PigeonMessageCodec.decodeArguments(message)
      val dataArg = args[0] as CoverExtractRequest
      // The extracted covers are encoded with the codec before returning, in the same way as
      // takeSnapshot's result.
      return PigeonMessageCodec.encodeOrNull(api.extractCovers(dataArg))
    } catch (e: FlutterError) {
      val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
      error.stackTrace = e.stackTrace
      throw error
    }
  }

  /** Pin a cache key. */
  fun pinCacheKey(cacheKey: String) {
    val it = api
    if (it != null) {
      try {
        // Pinning and unpinning both pass the raw key string straight to the api.
        it.pinCacheKey(cacheKey)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }

  /** Remove the pin from a cache key. */
  fun unpinCacheKey(cacheKey: String) {
    val it = api
    if (it != null) {
      try {
        it.unpinCacheKey(cacheKey)
      } catch (e: FlutterError) {
        val error = FlutterError(e.code, e.message, PigeonMessageCodec.encodeOrNull(e.details))
        error.stackTrace = e.stackTrace
        throw error
      }
    } else {
      Preconditions.fail("unregistered-instance", "PlayerHostApi has not been registered.")
    }
  }
  // The binding overloads derive the key with ObjectIds.resolveId, so a binding register followed
  // by a binding unregister takes the exact-match path in unregisterWithKey.
  fun register(api: PlayerHostApi, binding: FlutterPluginBinding, className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
    registerWithKey(api, ObjectIds.resolveId(binding), className)
  }
  fun unregister(api: PlayerHostApi, binding: FlutterPluginBinding, className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
    unregisterWithKey(api, ObjectIds.resolveId(binding), className)
  }
  fun register(api: PlayerHostApi, engine: FlutterEngine, className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
    // For a FlutterEngine the key comes from ObjectIds.idOfSource, so it can differ from the
    // resolveId key for the same api.
    registerWithKey(api, ObjectIds.idOfSource(engine), className)
  }
  // When this key misses because the api was registered through the binding overload,
  // unregisterWithKey falls back to the api's single registered key, if it has exactly one.
  fun unregister(api: PlayerHostApi, engine: FlutterEngine, className: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
    unregisterWithKey(api, ObjectIds.idOfSource(engine), className)
  }
}
