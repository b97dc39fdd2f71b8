/*
 * Keeps a shared, per-name registry of CacheHostApi implementations tagged with engine keys, and
 * forwards cache calls to the registered implementation, with codec bytes in between. register and
 * unregister edit the shared registrars map under its lock. pigeonResolveInstance picks one
 * registrar from a name's list, by engine id, then by affinity key, then the newest entry. The
 * forwarding methods decode byte arguments with CacheCodecs.standard, call the api, encode
 * structured results, and re-throw FlutterError with encoded details. A registrar only works while
 * its api is set, so registration must come before any call.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import java.nio.ByteBuffer
import unnamed.CacheCodecs
import unnamed.EngineKeys
import unnamed.InstanceRegistry.registrars
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

/**
 * Each instance is one registry entry pairing an engine key with an api; the private constructor
 * is only reached from registerWithKey and the no-argument constructor.
 */
class CacheHostApiRegistrar private constructor(private val engineKey: Long) {

    @Volatile private var api: CacheHostApi? = null

    /**
     * An entry matches only when it has the same api object (identity, not equals) and the same
     * key, so one api can hold separate entries under several keys or names.
     */
    private fun registerWithKey(api: CacheHostApi, key: Long, name: String) {
        synchronized(registrars) {
            registrars.getOrPut(name) { mutableListOf() }.apply {
                // An existing registration is moved to the end so that lookups find it first
                val existingIndex = indexOfFirst { it.api === api && it.engineKey == key }
                if (existingIndex >= 0) {
                    add(removeAt(existingIndex))
                } else {
                    // The api is set before the entry is added, inside the lock, so
                    // pigeonResolveInstance never returns a new entry whose api is still null.
                    add(
CacheHostApiRegistrar(key)
.apply { this.api = api }
)
                }
            }
        }
    }

    /**
     * Removes every entry with this api and the chosen key, and leaves the api's entries under
     * other keys in place.
     */
    private fun unregisterWithKey(api: CacheHostApi, key: Long, name: String) {
        synchronized(registrars) {
            val instances = registrars[name] ?: return
            // Without a registration under the given key, fall back to a key the api was registered with
            val instanceKey = if (instances.any { it.api === api && it.engineKey == key }) {
                key
            } else {
                // Example: the api was registered under keys 3 and then 9, and unregister is
                // called with key 4. The filter yields [3, 9], so 9 is removed and the entry for 3
                // stays. If the api has no entry under this name, nothing changes.
                instances.filter { it.api === api }.map { it.engineKey }.distinct().lastOrNull() ?: return
            }
            val iterator = instances.iterator()
            while (iterator.hasNext()) {
                val instance = iterator.next()
                if (instance.api === api && instance.engineKey == instanceKey) {
                    // Clearing api means a caller that already holds this entry gets
                    // "unregistered-instance" on its next call, rather than reaching a removed
                    // api.
                    instance.api = null
                    iterator.remove()
                }
            }
            // Dropping the empty list keeps pigeonResolveInstance from calling last() on an empty
            // list for this name.
            if (instances.isEmpty()) {
                registrars.remove(name)
            }
        }
    }

  /**
   * Every forwarding method follows the same steps: read api once into a local, call it, and turn
   * a FlutterError into a new one. Errors of other types, such as a failed cast while decoding,
   * pass through unchanged.
   */
  fun cancelDownload(requestKey: String): Boolean {
  // The local copy keeps the null check and the call on the same api, even if unregister clears
  // the field in between.
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return api.cancelDownload(requestKey)
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    // Copying the stack trace makes the rethrown error point at the api's throw site and not at
    // this wrapper.
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  /**
   * Plain Boolean, Long and Unit results, as here, are returned without encoding. Only structured
   * results go through encodeOrNull.
   */
  suspend fun clearAll(includePinned: Boolean): Long {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return api.clearAll(includePinned)
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun configure(configurationWire: ByteArray) {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    // The bytes must decode to a list whose first element is a WireCacheManagerConfig. Otherwise a
    // ClassCastException or index error escapes without the FlutterError wrapping.
    val configArg = (CacheCodecs.standard.decodeMessage(ByteBuffer.wrap(configurationWire)) as List<*>)[0] as WireCacheManagerConfig
    return api.configure(configArg)
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun containsKey(key: String, allowExpired: Boolean): Boolean {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return api.containsKey(key, allowExpired)
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun downloadFile(requestWire: ByteArray): ByteArray? {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    val requestArg = (CacheCodecs.standard.decodeMessage(ByteBuffer.wrap(requestWire)) as List<*>)[0] as WireCacheRequest
    // Both directions use the codec here: the request arrives as encoded bytes, and the result is
    // encoded before it is returned.
    return CacheCodecs.standard.encodeOrNull(api.downloadFile(requestArg))
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  /**
   * Unlike most of its neighbours this is not suspend, so the api's getCapabilities is called
   * synchronously on the caller's thread.
   */
  fun getCapabilities(): ByteArray? {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return CacheCodecs.standard.encodeOrNull(api.getCapabilities())
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun getFileFromCache(key: String, includeExpired: Boolean): ByteArray? {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return CacheCodecs.standard.encodeOrNull(api.getFileFromCache(key, includeExpired))
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun getStats(): ByteArray? {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return CacheCodecs.standard.encodeOrNull(api.getStats())
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun listEntries(tag: String?, includeExpired: Boolean): ByteArray? {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return CacheCodecs.standard.encodeOrNull(api.listEntries(tag, includeExpired))
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun prefetchAll(requestsWire: ByteArray): ByteArray? {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    // The cast to List<WireCacheRequest> is unchecked, so an element of the wrong type only fails
    // later, when the api uses it.
    val requestsArg = (CacheCodecs.standard.decodeMessage(ByteBuffer.wrap(requestsWire)) as List<*>)[0] as List<WireCacheRequest>
    return CacheCodecs.standard.encodeOrNull(api.prefetchAll(requestsArg))
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  /**
   * The data bytes are passed through raw and not decoded, while the returned result is encoded.
   */
  suspend fun putBytes(cacheKey: String, data: ByteArray, url: String?, tag: String?, mimeType: String?, fileExtension: String?, expireDurationSeconds: Long?, pinned: Boolean): ByteArray? {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return CacheCodecs.standard.encodeOrNull(api.putBytes(cacheKey, data, url, tag, mimeType, fileExtension, expireDurationSeconds, pinned))
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun putFile(cacheKey: String, filePath: String, url: String?, tag: String?, mimeType: String?, fileExtension: String?, expireDurationSeconds: Long?, pinned: Boolean): ByteArray? {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return CacheCodecs.standard.encodeOrNull(api.putFile(cacheKey, filePath, url, tag, mimeType, fileExtension, expireDurationSeconds, pinned))
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun readCacheBytes(key: String, includeExpired: Boolean): ByteArray? {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    // The api's bytes are returned as they are. They are not passed through encodeOrNull, unlike
    // the other ByteArray? results.
    return api.readCacheBytes(key, includeExpired)
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun removeByTag(tag: String): Long {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return api.removeByTag(tag)
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun removeExpired(): Long {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return api.removeExpired()
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun removeFile(key: String): Boolean {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return api.removeFile(key)
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  suspend fun setPinned(key: String, pinned: Boolean): Boolean {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return api.setPinned(key, pinned)
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  /**
   * The returned Long comes straight from the api's trimToSize; this wrapper does not check or
   * convert it.
   */
  suspend fun trimToSize(maxBytes: Long): Long {
  val api = api ?: throw FlutterError("unregistered-instance", "CacheHostApi has not been registered.")
  try {
    return api.trimToSize(maxBytes)
  } catch (exception: FlutterError) {
    // 完整包装，保留所有信息
    val wrapped = FlutterError(exception.code, exception.message, CacheCodecs.standard.encodeOrNull(exception.details))
    wrapped.stackTrace = exception.stackTrace
    throw wrapped
  }
}
  companion object {
    /**
     * Gives callers outside the class the key an entry was registered with.
     */
    @JvmStatic
    fun pigeonEngineKeyOf(instance: CacheHostApiRegistrar): Long = instance.engineKey

    /**
     * Long.MIN_VALUE is the "not given" value for both keys. Example: entries have keys [5, 7, 5].
     * An engineId of 5 returns the third entry. An engineId of Long.MIN_VALUE with an affinityKey
     * of 7 returns the second. With no match at all, the third entry is returned.
     */
    @JvmStatic
    fun pigeonResolveInstance(
      engineId: Long,
      affinityKey: Long,
      name: String,
    ): CacheHostApiRegistrar? {
      // The lock is the same one register and unregister use, so a list is never read while it is
      // being reordered.
      synchronized(registrars) {
        val instances = registrars[name] ?: return null
        // Long.MIN_VALUE means no key was given, so that key is skipped. An engine id match wins
        // over an affinity key match.
        val byEngineId = if (engineId != Long.MIN_VALUE) instances.lastOrNull { it.engineKey == engineId } else null
        val byAffinityKey = if (affinityKey != Long.MIN_VALUE) instances.lastOrNull { it.engineKey == affinityKey } else null
        // Returns an entry even when neither key matches, so a call for one engine can reach an
        // api registered for another.
        return byEngineId ?: byAffinityKey ?: instances.last()
      }
    }
  }
  /**
   * An instance made here has no api and carries the "no key" value. Its forwarding methods throw
   * "unregistered-instance", so it is only useful for calling register and unregister.
   */
  constructor() : this(Long.MIN_VALUE)
  /**
   * The plugin binding is turned into a key through EngineKeys. Registering the same api again with
   * the same engine and name moves it to the end instead of adding a duplicate.
   */
  fun register(api: CacheHostApi, binding: FlutterPluginBinding, name: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
    // The default name puts every registration that passes no name into one shared list.
    registerWithKey(api, EngineKeys.keyOf(binding), name)
  }

  /**
   * The key comes from the binding, the same way register computes it. Passing a different binding
   * falls back to the api's most recently added key.
   */
  fun unregister(api: CacheHostApi, binding: FlutterPluginBinding, name: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
    unregisterWithKey(api, EngineKeys.keyOf(binding), name)
  }

  /**
   * Same as the binding overload, with the key taken from the engine. Both overloads share
   * one list per name, so keys from either source can coexist.
   */
  fun register(api: CacheHostApi, engine: FlutterEngine, name: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
    registerWithKey(api, EngineKeys.keyOf(engine), name)
  }

  /**
   * Removing by engine follows the same rules as the binding overload, including the fallback key
   * when the engine's key has no entry.
   */
  fun unregister(api: CacheHostApi, engine: FlutterEngine, name: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u") {
    unregisterWithKey(api, EngineKeys.keyOf(engine), name)
  }
}
