/*
 * Turns a raw stored preference back into its value. Strings with the list prefix decode through
 * the given list encoder, and strings with the double prefix parse as Double. Everything else
 * passes through unchanged.
 */
package unnamed

import io.flutter.plugins.sharedpreferences.SharedPreferencesListEncoder

/** shared_preferences' stored-value decoding: prefixed doubles and platform-encoded lists become values. */
object PrefValueDecoder {
    const val DOUBLE_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu"

    /** A JSON-encoded list stays its stored string; any other value is returned as it is. */
    @JvmStatic
    fun decode(value: Any?, listEncoder: SharedPreferencesListEncoder): Any? {
        if (value is String) {
            // The JSON list check sits inside this branch, so a JSON list string must also begin
            // with LIST_PREFIX to be recognised.
            if (value.startsWith(StringListLookupTask.LIST_PREFIX)) {
                if (value.startsWith(StringListLookupTask.JSON_LIST_PREFIX)) return value
                // Only the text after LIST_PREFIX goes to the encoder.
                return listEncoder.decode(value.substring(StringListLookupTask.LIST_PREFIX.length))
            }
            if (value.startsWith(DOUBLE_PREFIX)) return value.substring(DOUBLE_PREFIX.length).toDouble()
        }
        return value
    }
}
