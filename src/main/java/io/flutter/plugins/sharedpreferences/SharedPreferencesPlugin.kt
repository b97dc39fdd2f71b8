/*
 * Serves the async preferences API for a Flutter engine by forwarding each call, unchanged, to one
 * of two backends. onAttachedToEngine must run first: it builds both backends from the application
 * context and registers this object under the engine's id. onDetachedFromEngine removes that
 * registration. pick reads options.useDataStore on every call, so the choice is made per call, and
 * two calls on one engine can reach different stores.
 */
package io.flutter.plugins.sharedpreferences

import io.flutter.embedding.engine.plugins.FlutterPlugin
import unnamed.DataStoreBackend

/** shared_preferences_android: the DataStore backend, or the legacy SharedPreferences one when options.useDataStore is false. */
class SharedPreferencesPlugin : FlutterPlugin, SharedPreferencesAsyncApi {
  /**
   * Both fields are lateinit, so any API call before onAttachedToEngine throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var dataStore: DataStoreBackend
  private lateinit var backend: SharedPreferencesBackend

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Both backends get the application context, which lives as long as the process rather than
    // any one screen.
    dataStore = DataStoreBackend(binding.applicationContext)
    backend = SharedPreferencesBackend(binding.applicationContext)
    SharedPreferencesAsyncApiRegistrar().register(this, binding.engineId)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Unregisters with the same engineId used at attach; the backend fields keep their objects.
    SharedPreferencesAsyncApiRegistrar().unregister(binding.engineId)
  }

  /**
   * true selects DataStoreBackend and false the SharedPreferences file backend. Every method below
   * routes through this choice.
   */
  private fun pick(options: SharedPreferencesPigeonOptions): SharedPreferencesAsyncApi =
      if (options.useDataStore) dataStore else backend

  override suspend fun setBool(key: String, value: Boolean, options: SharedPreferencesPigeonOptions) = pick(options).setBool(key, value, options)

  override suspend fun setString(key: String, value: String, options: SharedPreferencesPigeonOptions) = pick(options).setString(key, value, options)

  override suspend fun setInt(key: String, value: Long, options: SharedPreferencesPigeonOptions) = pick(options).setInt(key, value, options)

  override suspend fun setDouble(key: String, value: Double, options: SharedPreferencesPigeonOptions) = pick(options).setDouble(key, value, options)

  override suspend fun setEncodedStringList(key: String, value: String, options: SharedPreferencesPigeonOptions) = pick(options).setEncodedStringList(key, value, options)

  override suspend fun setDeprecatedStringList(key: String, value: List<String>, options: SharedPreferencesPigeonOptions) = pick(options).setDeprecatedStringList(key, value, options)

  override suspend fun getString(key: String, options: SharedPreferencesPigeonOptions) = pick(options).getString(key, options)

  override suspend fun getBool(key: String, options: SharedPreferencesPigeonOptions) = pick(options).getBool(key, options)

  override suspend fun getDouble(key: String, options: SharedPreferencesPigeonOptions) = pick(options).getDouble(key, options)

  override suspend fun getInt(key: String, options: SharedPreferencesPigeonOptions) = pick(options).getInt(key, options)

  override suspend fun getPlatformEncodedStringList(key: String, options: SharedPreferencesPigeonOptions) = pick(options).getPlatformEncodedStringList(key, options)

  override suspend fun getStringList(key: String, options: SharedPreferencesPigeonOptions) = pick(options).getStringList(key, options)

  override suspend fun clear(allowList: List<String>?, options: SharedPreferencesPigeonOptions) = pick(options).clear(allowList, options)

  override suspend fun getAll(allowList: List<String>?, options: SharedPreferencesPigeonOptions) = pick(options).getAll(allowList, options)

  override suspend fun getKeys(allowList: List<String>?, options: SharedPreferencesPigeonOptions) = pick(options).getKeys(allowList, options)
}
