/*
 * Routes SharedPreferencesAsync calls from Dart to the SharedPreferencesAsyncApi registered for an
 * engine. A process-wide map, locked on itself, keeps registrars per channel suffix, newest last.
 * register replaces an engine's earlier entry, unregister clears its api and drops it, and
 * pigeonResolveInstance picks one per call. Forwarding methods read the volatile api at call time,
 * so an unregistered registrar fails with unregistered-instance.
 */
package io.flutter.plugins.sharedpreferences

/**
 * What Dart's SharedPreferencesAsync calls over JNI: it resolves the instance registered for its
 * engine, then calls the suspend methods, which go to the registered [SharedPreferencesAsyncApi].
 */
class SharedPreferencesAsyncApiRegistrar private constructor(private val engineKey: Long) {
  /**
   * An instance made here has engine key Long.MIN_VALUE and no api. register returns a separate,
   * keyed instance that does have one.
   */
  constructor() : this(Long.MIN_VALUE)

  companion object {
    const val DEFAULT_SUFFIX = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"

    // Never keeps an empty list, because unregister drops a suffix once its last registrar goes.
    // That keeps last in pigeonResolveInstance from throwing.
    private val registrars = HashMap<String, MutableList<SharedPreferencesAsyncApiRegistrar>>()

    /** The instance for the runtime engine key, else the instance key, else the newest one for the suffix. */
    @JvmStatic
    fun pigeonResolveInstance(
        runtimeEngineKey: Long,
        instanceEngineKey: Long,
        messageChannelSuffix: String,
    ): SharedPreferencesAsyncApiRegistrar? {
      synchronized(registrars) {
        val candidates = registrars[messageChannelSuffix] ?: return null
        // Long.MIN_VALUE in either key means unknown and skips that lookup. For example, with
        // engines 1 and 2 registered, runtime key 5 and instance key 1 give engine 1, and two
        // unknown keys give engine 2, the newest.
        return candidates.lastOrNull { runtimeEngineKey != Long.MIN_VALUE && it.engineKey == runtimeEngineKey }
            ?: candidates.lastOrNull { instanceEngineKey != Long.MIN_VALUE && it.engineKey == instanceEngineKey }
            ?: candidates.last()
      }
    }
  }

  @Volatile private var api: SharedPreferencesAsyncApi? = null

  /** Registers [api] for the engine with id [engineId]; returns the registered instance. */
  fun register(
      api: SharedPreferencesAsyncApi,
      engineId: Long,
      messageChannelSuffix: String = DEFAULT_SUFFIX,
  ): SharedPreferencesAsyncApiRegistrar {
    synchronized(registrars) {
      val list = registrars.getOrPut(messageChannelSuffix) { mutableListOf() }
      // Registering an engine again replaces its earlier registrar, so each engine and suffix
      // keeps at most one.
      list.removeAll { it.engineKey == engineId }
      val registrar = SharedPreferencesAsyncApiRegistrar(engineId)
      registrar.api = api
      list.add(registrar)
      return registrar
    }
  }

  fun unregister(engineId: Long, messageChannelSuffix: String = DEFAULT_SUFFIX) {
    synchronized(registrars) {
      val list = registrars[messageChannelSuffix] ?: return
      // api is cleared before removal, so code still holding the old registrar fails instead of
      // reaching the old implementation.
      list.filter { it.engineKey == engineId }.forEach { it.api = null }
      list.removeAll { it.engineKey == engineId }
      if (list.isEmpty()) registrars.remove(messageChannelSuffix)
    }
  }

  private fun api(): SharedPreferencesAsyncApi =
      api ?: throw IllegalStateException("unregistered-instance: SharedPreferencesAsyncApi has not been registered.")

  /**
   * This and the methods below forward to the api set at call time, with the same arguments and
   * result.
   */
  suspend fun setBool(key: String, value: Boolean, options: SharedPreferencesPigeonOptions) = api().setBool(key, value, options)

  suspend fun setString(key: String, value: String, options: SharedPreferencesPigeonOptions) = api().setString(key, value, options)

  suspend fun setInt(key: String, value: Long, options: SharedPreferencesPigeonOptions) = api().setInt(key, value, options)

  suspend fun setDouble(key: String, value: Double, options: SharedPreferencesPigeonOptions) = api().setDouble(key, value, options)

  suspend fun setEncodedStringList(key: String, value: String, options: SharedPreferencesPigeonOptions) =
      api().setEncodedStringList(key, value, options)

  suspend fun setDeprecatedStringList(key: String, value: List<String>, options: SharedPreferencesPigeonOptions) =
      api().setDeprecatedStringList(key, value, options)

  suspend fun getString(key: String, options: SharedPreferencesPigeonOptions): String? = api().getString(key, options)

  suspend fun getBool(key: String, options: SharedPreferencesPigeonOptions): Boolean? = api().getBool(key, options)

  suspend fun getDouble(key: String, options: SharedPreferencesPigeonOptions): Double? = api().getDouble(key, options)

  suspend fun getInt(key: String, options: SharedPreferencesPigeonOptions): Long? = api().getInt(key, options)

  suspend fun getPlatformEncodedStringList(key: String, options: SharedPreferencesPigeonOptions): List<String>? =
      api().getPlatformEncodedStringList(key, options)

  suspend fun getStringList(key: String, options: SharedPreferencesPigeonOptions): StringListResult? =
      api().getStringList(key, options)

  suspend fun clear(allowList: List<String>?, options: SharedPreferencesPigeonOptions) = api().clear(allowList, options)

  suspend fun getAll(allowList: List<String>?, options: SharedPreferencesPigeonOptions): Map<String, Any> =
      api().getAll(allowList, options)

  suspend fun getKeys(allowList: List<String>?, options: SharedPreferencesPigeonOptions): List<String> =
      api().getKeys(allowList, options)
}
