/*
 * Stores each Dart preference type in an Android SharedPreferences file, which getPreferences
 * picks for every call from its options. Writers edit the file and apply the change directly.
 * Booleans and ints keep native types, while doubles and deprecated string lists become strings
 * tagged with a prefix, so setString refuses any value that carries either prefix. Single-key
 * reads go through lookup, which runs a PrefLookupCoroutine with a numeric kind on Dispatchers.IO.
 * The bulk calls filter the whole file by an optional allow list, and getAll decodes each value
 * through PrefValueDecoder and listEncoder.
 */
package io.flutter.plugins.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PrefValueDecoder
import unnamed.PrefLookupCoroutine
import unnamed.StringListLookupTask

/** The legacy backend: the app's SharedPreferences file (options.fileName, or the default one). */
class SharedPreferencesBackend(
    private val context: Context,
    @JvmField val listEncoder: SharedPreferencesListEncoder = SharedPreferencesListEncoder(),
) : SharedPreferencesAsyncApi {
  companion object {
    /**
     * A null fileName selects the default preferences of backend.context; any other name opens
     * that file with MODE_PRIVATE. Being static, it takes the backend as an argument to reach its
     * context.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getPreferences(backend: SharedPreferencesBackend, options: SharedPreferencesPigeonOptions): SharedPreferences =
        if (options.fileName == null) PreferenceManager.getDefaultSharedPreferences(backend.context)
        else backend.context.getSharedPreferences(options.fileName, Context.MODE_PRIVATE)
  }

  /**
   * Resolved again on every call, so each operation follows the fileName in its own options.
   */
  private fun prefs(options: SharedPreferencesPigeonOptions) = getPreferences(this, options)

  /** Runs one of PrefLookupCoroutine's reads (kind 0 bool ... 5 string list result) off the main thread. */
  @Suppress("UNCHECKED_CAST")
  private suspend fun <T> lookup(key: String, options: SharedPreferencesPigeonOptions, kind: Int): T? =
      withContext(Dispatchers.IO, PrefLookupCoroutine(this, options, key, null, kind) as suspend CoroutineScope.() -> T?)

  /**
   * apply() updates memory at once and writes to disk in the background, so the call returns
   * without waiting for the write.
   */
  override suspend fun setBool(key: String, value: Boolean, options: SharedPreferencesPigeonOptions) =
      prefs(options).edit().putBoolean(key, value).apply()

  override suspend fun setString(key: String, value: String, options: SharedPreferencesPigeonOptions) {
    // setDouble and setDeprecatedStringList store strings that begin with these prefixes, so a
    // plain string with either prefix could not be told apart from them. Such a value is refused
    // before anything is written.
    if (value.startsWith(StringListLookupTask.LIST_PREFIX) || value.startsWith(PrefValueDecoder.DOUBLE_PREFIX)) {
      throw RuntimeException("StorageError: This string cannot be stored as it clashes with special identifier prefixes")
    }
    prefs(options).edit().putString(key, value).apply()
  }

  /**
   * The Dart int arrives as a Long and is stored with putLong.
   */
  override suspend fun setInt(key: String, value: Long, options: SharedPreferencesPigeonOptions) =
      prefs(options).edit().putLong(key, value).apply()

  /**
   * The double is stored as text: DOUBLE_PREFIX followed by Kotlin's toString of the value, so 1.5
   * is stored as the prefix plus "1.5".
   */
  override suspend fun setDouble(key: String, value: Double, options: SharedPreferencesPigeonOptions) =
      prefs(options).edit().putString(key, PrefValueDecoder.DOUBLE_PREFIX + value).apply()

  /**
   * The encoded string is stored as given, without the prefix check that setString makes.
   */
  override suspend fun setEncodedStringList(key: String, value: String, options: SharedPreferencesPigeonOptions) =
      prefs(options).edit().putString(key, value).apply()

  /**
   * listEncoder serializes the list, and LIST_PREFIX tags it; setString keeps plain strings from
   * carrying that tag.
   */
  override suspend fun setDeprecatedStringList(key: String, value: List<String>, options: SharedPreferencesPigeonOptions) =
      prefs(options).edit().putString(key, StringListLookupTask.LIST_PREFIX + listEncoder.encode(value)).apply()

  /**
   * Each getter passes its own kind to lookup: 4 here, 0 for bool, 1 for double, 2 for int, 3 for
   * the platform-encoded list and 5 for the string list result.
   */
  override suspend fun getString(key: String, options: SharedPreferencesPigeonOptions): String? = lookup(key, options, 4)

  override suspend fun getBool(key: String, options: SharedPreferencesPigeonOptions): Boolean? = lookup(key, options, 0)

  override suspend fun getDouble(key: String, options: SharedPreferencesPigeonOptions): Double? = lookup(key, options, 1)

  override suspend fun getInt(key: String, options: SharedPreferencesPigeonOptions): Long? = lookup(key, options, 2)

  override suspend fun getPlatformEncodedStringList(key: String, options: SharedPreferencesPigeonOptions): List<String>? =
      lookup(key, options, 3)

  override suspend fun getStringList(key: String, options: SharedPreferencesPigeonOptions): StringListResult? =
      lookup(key, options, 5)

  override suspend fun clear(allowList: List<String>?, options: SharedPreferencesPigeonOptions) {
    val prefs = prefs(options)
    val editor = prefs.edit()
    // A null allow list selects every key, and an empty one selects none. All removals go into one
    // editor and take effect together with a single apply.
    prefs.all.keys.filter { allowList == null || it in allowList }.forEach { editor.remove(it) }
    editor.apply()
  }

  /**
   * Null values and keys outside a non-null allow list are dropped. PrefValueDecoder turns each
   * remaining value into its Dart form with listEncoder, and a null result there makes !! throw.
   */
  override suspend fun getAll(allowList: List<String>?, options: SharedPreferencesPigeonOptions): Map<String, Any> =
      prefs(options).all.filter { (k, v) -> v != null && (allowList == null || k in allowList) }
          .mapValues { (_, v) -> PrefValueDecoder.decode(v, listEncoder)!! }

  /**
   * Uses the same key filter as clear and returns the keys in the map's iteration order.
   */
  override suspend fun getKeys(allowList: List<String>?, options: SharedPreferencesPigeonOptions): List<String> =
      prefs(options).all.keys.filter { allowList == null || it in allowList }
}
