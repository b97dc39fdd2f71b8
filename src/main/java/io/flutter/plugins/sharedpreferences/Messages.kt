/*
 * Defines the options, result types and interface for shared_preferences_android's asynchronous
 * API. Every call names a key or an allow-list, plus options choosing which file it works on, and
 * suspends while the store is read or written. String lists can be written either as one encoded
 * string or as a plain list. Reading them back reports which form was found.
 */
package io.flutter.plugins.sharedpreferences

/** Which file a call works on: the legacy SharedPreferences file (fileName, or the default one) or the DataStore file. */
data class SharedPreferencesPigeonOptions(val fileName: String? = null, val useDataStore: Boolean)

enum class StringListLookupResultType { PLATFORM_ENCODED, JSON_ENCODED, UNEXPECTED_STRING }

/** A string list lookup: JSON_ENCODED carries the stored string, the other types none. */
data class StringListResult(val jsonEncodedValue: String?, val type: StringListLookupResultType)

/** shared_preferences_android's SharedPreferencesAsyncApi, which Dart calls through the registrar. */
interface SharedPreferencesAsyncApi {
  suspend fun setBool(key: String, value: Boolean, options: SharedPreferencesPigeonOptions)
  suspend fun setString(key: String, value: String, options: SharedPreferencesPigeonOptions)
  /**
   * Integers travel as Long, the same type getInt answers with.
   */
  suspend fun setInt(key: String, value: Long, options: SharedPreferencesPigeonOptions)
  suspend fun setDouble(key: String, value: Double, options: SharedPreferencesPigeonOptions)
  suspend fun setEncodedStringList(key: String, value: String, options: SharedPreferencesPigeonOptions)
  /**
   * Writes a plain List of strings, while setEncodedStringList stores a single already-encoded
   * string.
   */
  suspend fun setDeprecatedStringList(key: String, value: List<String>, options: SharedPreferencesPigeonOptions)
  suspend fun getString(key: String, options: SharedPreferencesPigeonOptions): String?
  suspend fun getBool(key: String, options: SharedPreferencesPigeonOptions): Boolean?
  suspend fun getDouble(key: String, options: SharedPreferencesPigeonOptions): Double?
  suspend fun getInt(key: String, options: SharedPreferencesPigeonOptions): Long?
  suspend fun getPlatformEncodedStringList(key: String, options: SharedPreferencesPigeonOptions): List<String>?
  suspend fun getStringList(key: String, options: SharedPreferencesPigeonOptions): StringListResult?
  suspend fun clear(allowList: List<String>?, options: SharedPreferencesPigeonOptions)
  suspend fun getAll(allowList: List<String>?, options: SharedPreferencesPigeonOptions): Map<String, Any>
  suspend fun getKeys(allowList: List<String>?, options: SharedPreferencesPigeonOptions): List<String>
}
