/*
 * Runs the shared_preferences async host API against both of its storage backends inside a
 * Robolectric-started MainActivity. The registrar is resolved once from the activity's Flutter
 * engine, and every call on it is made inside runBlocking. The legacy and dataStore options differ
 * only in their second flag. Each backend test first proves where its writes land, then removes
 * that key and runs the shared round trip. The string-list test checks how each kind of stored
 * value is classified when read back as a list.
 */
package io.flutter.plugins.sharedpreferences

import android.preference.PreferenceManager
import com.ralnelia.nice.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.StringListLookupTask

/** shared_preferences through its registrar, as Dart calls it over JNI. */
@RunWith(RobolectricTestRunner::class)
class PrefsTest {
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  /**
   * Looks up the instance registered for this engine id under the default suffix; the !! fails
   * construction if none is registered.
   */
  private val registrar = SharedPreferencesAsyncApiRegistrar.pigeonResolveInstance(
      activity.flutterEngine!!.engineId, Long.MIN_VALUE, SharedPreferencesAsyncApiRegistrar.DEFAULT_SUFFIX)!!
  private val legacy = SharedPreferencesPigeonOptions(null, false)
  private val dataStore = SharedPreferencesPigeonOptions(null, true)

  /**
   * Writes one value of each type, reads them back, then clears in two steps. Each caller has
   * already removed its own "stored" key, so getKeys lists exactly these five keys. Clearing
   * ["b","s"] leaves i, d and l, and clear(null) empties the store.
   */
  private fun roundTrip(options: SharedPreferencesPigeonOptions) = runBlocking {
    registrar.setBool("b", true, options)
    registrar.setInt("i", 42L, options)
    registrar.setDouble("d", 1.5, options)
    registrar.setString("s", "text", options)
    registrar.setDeprecatedStringList("l", listOf("x", "y"), options)
    assertEquals(true, registrar.getBool("b", options))
    assertEquals(42L, registrar.getInt("i", options))
    assertEquals(1.5, registrar.getDouble("d", options)!!, 0.0)
    assertEquals("text", registrar.getString("s", options))
    // A list written with setDeprecatedStringList is read back through
    // getPlatformEncodedStringList.
    assertEquals(listOf("x", "y"), registrar.getPlatformEncodedStringList("l", options))
    assertEquals(setOf("b", "i", "d", "s", "l"), registrar.getKeys(null, options).toSet())
    assertNull(registrar.getString("missing", options))

    registrar.clear(listOf("b", "s"), options)
    assertNull(registrar.getBool("b", options))
    assertEquals(setOf("i", "d", "l"), registrar.getKeys(null, options).toSet())
    registrar.clear(null, options)
    assertEquals(emptyList<String>(), registrar.getKeys(null, options))
  }

  @Test
  fun legacyBackend() {
    // The Long read back from the default SharedPreferences shows that the legacy options write
    // there.
    runBlocking { registrar.setInt("stored", 7L, legacy) }
    assertEquals(7L, PreferenceManager.getDefaultSharedPreferences(activity).getLong("stored", 0))
    runBlocking { registrar.clear(listOf("stored"), legacy) }
    roundTrip(legacy)
  }

  @Test
  fun dataStoreBackend() {
    // A non-empty preferences_pb file under filesDir/datastore shows that these options write to
    // disk.
    runBlocking { registrar.setBool("stored", true, dataStore) }
    assertTrue(File(activity.filesDir, "datastore/FlutterSharedPreferences.preferences_pb").length() > 0)
    runBlocking { registrar.clear(listOf("stored"), dataStore) }
    roundTrip(dataStore)
  }

  @Test
  fun stringLists() = runBlocking {
    for (options in listOf(legacy, dataStore)) {
      // A prefixed JSON value comes back as stored with JSON_ENCODED. A platform list gives only
      // PLATFORM_ENCODED with no value, and a plain string gives UNEXPECTED_STRING. The JSON value
      // is not a platform list, so getPlatformEncodedStringList answers null.
      val json = StringListLookupTask.JSON_LIST_PREFIX + "[\"a\"]"
      registrar.setEncodedStringList("json", json, options)
      registrar.setDeprecatedStringList("platform", listOf("a"), options)
      registrar.setString("plain", "a", options)
      assertEquals(StringListResult(json, StringListLookupResultType.JSON_ENCODED), registrar.getStringList("json", options))
      assertEquals(StringListResult(null, StringListLookupResultType.PLATFORM_ENCODED), registrar.getStringList("platform", options))
      assertEquals(StringListResult(null, StringListLookupResultType.UNEXPECTED_STRING), registrar.getStringList("plain", options))
      assertNull(registrar.getPlatformEncodedStringList("json", options))
    }
  }
}
