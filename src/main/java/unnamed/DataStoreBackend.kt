/*
 * Implements shared_preferences' async Pigeon API on one Preferences DataStore per file per
 * process. Booleans and ints use typed keys; strings, doubles and string lists are all stored as
 * strings, doubles and legacy lists marked by a prefix, so their reads go back through
 * PrefValueDecoder or StringListLookupTask. Each write is one edit transaction, each read takes
 * the first emitted snapshot, and options is never read.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesListEncoder
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
import io.flutter.plugins.sharedpreferences.StringListResult
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** shared_preferences' DataStore backend: the app's "FlutterSharedPreferences" DataStore file. */
class DataStoreBackend(private val context: Context) : SharedPreferencesAsyncApi {
    companion object {
        // One DataStore per file in a process: DataStore refuses two active on the same file.
        private val stores = HashMap<String, DataStore<Preferences>>()

        /**
         * Keyed by absolute path, so every backend in the process shares one store for the file;
         * getOrPut under the lock creates it only on first request.
         */
        private fun storeFor(context: Context): DataStore<Preferences> {
            // Where datastore-preferences' preferencesDataStoreFile("FlutterSharedPreferences") puts it.
            val file = File(context.applicationContext.filesDir, "datastore/FlutterSharedPreferences.preferences_pb")
            synchronized(stores) {
                return stores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
            }
        }
    }

    @JvmField
    val listEncoder = SharedPreferencesListEncoder()

    /**
     * lazy defers the lookup to first use, and its default synchronized mode gives concurrent
     * first calls the same store.
     */
    private val dataStore: DataStore<Preferences> by lazy { storeFor(context) }

    /** Stores [value] as a string under [key]. */
    suspend fun buildAndStore(key: String, value: String) {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    private suspend fun <T> read(key: Preferences.Key<T>): T? = dataStore.data.map { it[key] }.first()

    private suspend fun readAllKeys(): Set<Preferences.Key<*>> {
        @Suppress("UNCHECKED_CAST")
        return flow<Any?> { dataStore.data.collect(MappingCollector(this, 1)) }.first() as Set<Preferences.Key<*>>
    }

    override suspend fun setBool(key: String, value: Boolean, options: SharedPreferencesPigeonOptions) {
        dataStore.edit { it[booleanPreferencesKey(key)] = value }
    }

    override suspend fun setString(key: String, value: String, options: SharedPreferencesPigeonOptions) =
        buildAndStore(key, value)

    override suspend fun setInt(key: String, value: Long, options: SharedPreferencesPigeonOptions) {
        dataStore.edit { it[longPreferencesKey(key)] = value }
    }

    /**
     * 1.5 is stored as DOUBLE_PREFIX followed by "1.5", which getDouble later decodes.
     */
    override suspend fun setDouble(key: String, value: Double, options: SharedPreferencesPigeonOptions) =
        buildAndStore(key, PrefValueDecoder.DOUBLE_PREFIX + value)

    override suspend fun setEncodedStringList(key: String, value: String, options: SharedPreferencesPigeonOptions) =
        buildAndStore(key, value)

    /**
     * Legacy lists are encoded by listEncoder and tagged with LIST_PREFIX, while
     * setEncodedStringList stores its already-encoded string unchanged.
     */
    override suspend fun setDeprecatedStringList(key: String, value: List<String>, options: SharedPreferencesPigeonOptions) =
        buildAndStore(key, StringListLookupTask.LIST_PREFIX + listEncoder.encode(value))

    override suspend fun getString(key: String, options: SharedPreferencesPigeonOptions): String? =
        read(stringPreferencesKey(key))

    override suspend fun getBool(key: String, options: SharedPreferencesPigeonOptions): Boolean? =
        read(booleanPreferencesKey(key))

    /**
     * The cast throws unless decode yields a Double.
     */
    override suspend fun getDouble(key: String, options: SharedPreferencesPigeonOptions): Double? =
        getString(key, options)?.let { PrefValueDecoder.decode(it, listEncoder) as Double }

    override suspend fun getInt(key: String, options: SharedPreferencesPigeonOptions): Long? =
        read(longPreferencesKey(key))

    override suspend fun getPlatformEncodedStringList(key: String, options: SharedPreferencesPigeonOptions): List<String>? =
        StringListLookupTask(this, key, options).lookupList()

    override suspend fun getStringList(key: String, options: SharedPreferencesPigeonOptions): StringListResult? =
        StringListLookupTask(this, key, options).lookupResult()

    override suspend fun clear(allowList: List<String>?, options: SharedPreferencesPigeonOptions) {
        // A null allowList clears everything and an empty one removes nothing; filter builds a
        // separate list before removing.
        dataStore.edit { prefs ->
            if (allowList == null) prefs.clear() else prefs.asMap().keys.filter { it.name in allowList }.forEach { prefs.remove(it) }
        }
    }

    /**
     * The !! throws if any stored value decodes to null, failing the whole call.
     */
    override suspend fun getAll(allowList: List<String>?, options: SharedPreferencesPigeonOptions): Map<String, Any> =
        dataStore.data.first().asMap().filterKeys { allowList == null || it.name in allowList }
            .entries.associate { (k, v) -> k.name to PrefValueDecoder.decode(v, listEncoder)!! }

    override suspend fun getKeys(allowList: List<String>?, options: SharedPreferencesPigeonOptions): List<String> =
        readAllKeys().map { it.name }.filter { allowList == null || it in allowList }
}
