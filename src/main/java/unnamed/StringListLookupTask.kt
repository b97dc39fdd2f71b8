/*
 * Reads the string stored under key and sorts it by prefix. lookupList decodes only
 * platform-prefixed values into strings, while lookupResult reports which kind is stored without
 * decoding. Both read through store.getString with the same options and answer null when nothing
 * is stored.
 */
package unnamed

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
import io.flutter.plugins.sharedpreferences.StringListLookupResultType
import io.flutter.plugins.sharedpreferences.StringListResult

class StringListLookupTask(
    val store: DataStoreBackend,
    val key: String,
    val options: SharedPreferencesPigeonOptions,
) {
    companion object {
        const val LIST_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu"
        /**
         * JSON_LIST_PREFIX begins with LIST_PREFIX, so both lookups must test it first, or a JSON
         * value would be taken as a platform list.
         */
        const val JSON_LIST_PREFIX = LIST_PREFIX + "!"
    }

    suspend fun lookupList(): List<String>? {
        val value = store.getString(key, options) as String?
        val list = if (value == null) {
            null
        } else if (value.startsWith(JSON_LIST_PREFIX)) {
            null
        } else if (!value.startsWith(LIST_PREFIX)) {
            null
        } else {
            // The part after the prefix is left to PrefValueDecoder with the store's list encoder;
            // a null decode gives a null result.
            val decoded = PrefValueDecoder.decode(value, store.listEncoder) as List<Any?>?
            if (decoded == null) {
                null
            } else {
                val strings = ArrayList<String>()
                val iterator: Iterator<*> = decoded.iterator()

                while (iterator.hasNext()) {
                    val listItem = iterator.next()
                    // Non-string items are dropped, so a decoded ["a", 1, "b"] gives ["a", "b"].
                    if (listItem is String) {
                        strings.add(listItem)
                    }
                }

                strings
            }
        }
        return list
    }

    suspend fun lookupResult(): StringListResult? {
        val value = store.getString(key, options) as String?
        val listResult: StringListResult? = if (value != null) {
            val result = if (value.startsWith(JSON_LIST_PREFIX)) {
                // The JSON case returns the whole stored string, prefix included, for the caller
                // to parse.
                StringListResult(value, StringListLookupResultType.JSON_ENCODED)
            } else if (value.startsWith(LIST_PREFIX)) {
                StringListResult(null, StringListLookupResultType.PLATFORM_ENCODED)
            } else {
                StringListResult(null, StringListLookupResultType.UNEXPECTED_STRING)
            }
            result
        } else {
            null
        }

        return listResult
    }
}
