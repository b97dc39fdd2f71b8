/*
 * Drives the clipboard plugin's host API the same way the Dart side does. Each test resolves the
 * registrar for the running activity's engine, encodes its arguments with the plugin's message
 * codec and decodes the byte answers. Every test builds a fresh activity, so each case starts from
 * that engine's registrar and the system ClipboardManager it writes to. Clips are placed either
 * through the API or directly through the manager, and results are checked from both sides,
 * including through the app's own content provider. Listening tests register a Flutter-side bridge
 * and idle the main looper so that queued change callbacks run.
 */
package com.ralnelia.xue_hua_navite_clipboard

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.PersistableBundle
import android.provider.OpenableColumns
import com.ralnelia.nice.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.ClipboardCodec.ClipboardMessageCodec as Codec
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/** Plays Dart over JNI: resolves the registrar by engine id and calls it with codec-encoded bytes. */
@RunWith(RobolectricTestRunner::class)
class ClipboardTest {
  /**
   * Kept so a test can destroy the activity and then observe the registrar after its plugin is
   * detached.
   */
  private lateinit var controller: ActivityController<MainActivity>
  private lateinit var activity: MainActivity
  private lateinit var api: ClipboardHostApiRegistrar
  private lateinit var cm: ClipboardManager
  /**
   * Id of the activity's Flutter engine; it resolves the host registrar and registers the Flutter
   * API bridge on that same engine.
   */
  private var engineId = 0L
  /**
   * Target naming the general buffer, encoded as the only argument of the clear, change count and
   * metadata calls.
   */
  private val general = WireClipboardBufferTarget(WireClipboardBuffer.GENERAL)

  @Before
  fun setUp() {
    // setup() moves the activity through create, start and resume, so its Flutter engine and
    // plugins exist before the registrar is resolved.
    controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    activity = controller.get()
    engineId = activity.flutterEngine!!.engineId
    // Resolving by engine id mirrors the JNI lookup; the non-null assertion fails setup if the
    // plugin did not register on this engine.
    api = ClipboardHostApiRegistrar.pigeonResolveInstance(engineId, Long.MIN_VALUE, NAME)!!
    cm = activity.getSystemService(ClipboardManager::class.java)!!
  }

  /**
   * Encodes all arguments as one list, which is how every host method here takes its parameters.
   */
  private fun enc(vararg args: Any?) = Codec.encodeOrNull(listOf(*args))!!

  /**
   * Reads the general buffer and decodes the reply, which the codec returns as a list of items.
   */
  @Suppress("UNCHECKED_CAST")
  private fun read(): List<WireClipboardItem> =
    Codec.decodeMessage(java.nio.ByteBuffer.wrap(api.readItems(enc(WireClipboardReadOptions(WireClipboardBuffer.GENERAL, null, "png", emptyList(), null)))!!)) as List<WireClipboardItem>

  /**
   * Writes to the general buffer with an optional clip label and sensitive flag, and returns the
   * host's success flag.
   */
  private fun write(items: List<WireClipboardItem>, label: String? = null, sensitive: Boolean = false) =
    api.writeItems(enc(items, WireClipboardWriteOptions(WireClipboardBuffer.GENERAL, null, sensitive, false, false, null, label)))

  /**
   * getMetadata suspends, so it runs under runBlocking; analyse turns pattern detection on, as the
   * detected-pattern test shows.
   */
  private fun metadata(analyse: Boolean) =
    Codec.decodeMessage(java.nio.ByteBuffer.wrap(runBlocking { api.getMetadata(analyse, enc(general)) }!!)) as WireClipboardMetadata

  private fun count() = api.getChangeCount(enc(general))

  /**
   * Puts the bytes in the provider's clipboard directory and returns a content URI that carries
   * the given mime type, so the resolver can open the image like any outside clip.
   */
  private fun providerFile(name: String, bytes: ByteArray, mime: String): Uri {
    val file = File(TorsaVanClipboardContentProvider.getClipboardDir(activity), name).apply { writeBytes(bytes) }
    return TorsaVanClipboardContentProvider.getUriForFile(activity, file, mime)
  }

  @Test
  fun readsTextHtmlUriImageAndExtrasOfAnOutsideClip() {
    // An empty clipboard reads as an empty list rather than failing.
    assertEquals(emptyList<WireClipboardItem>(), read())
    // A real 2x2 PNG, so the image item has decodable bytes.
    val png = ByteArrayOutputStream().also {
      Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
    val description = ClipDescription("outside", arrayOf("text/plain", "text/html", "text/uri-list", "image/png"))
    // Extras keyed by mime type carry the markdown, color and file copy mode, which have no
    // ClipData field.
    description.extras = PersistableBundle().apply {
      putString("text/markdown", "**hi**")
      putLong("application/x-color", 0xFF336699)
      putString("application/x-file-copy-mode", "cut")
    }
    val clip = ClipData(description, ClipData.Item("hi", "<b>hi</b>"))
    clip.addItem(ClipData.Item(Uri.parse("https://example.test/a")))
    clip.addItem(ClipData.Item(providerFile("outside.png", png, "image/png")))
    cm.setPrimaryClip(clip)

    // Three clip items read back as three. The description-level extras and the image mime type
    // appear on the first item, while the URI and the image bytes stay on their own items.
    val items = read()
    assertEquals(3, items.size)
    assertEquals(WireClipboardItem("hi", "<b>hi</b>", markdown = "**hi**", imageMimeType = "image/png",
        fileCopyMode = WireFileCopyMode.CUT, colorValue = 0xFF336699), items[0])
    assertEquals("https://example.test/a", items[1].uri)
    assertEquals("image/png", items[2].imageMimeType)
    assertTrue(items[2].imageBytes!!.isNotEmpty())
  }

  @Test
  fun writtenItemsLandOnTheClipboardAndReadBack() {
    // A file name with a space and parentheses checks that the path survives the round trip.
    val source = File(activity.filesDir, "report (1).txt").apply { writeText("file body") }
    val items = listOf(
      WireClipboardItem("hi", "<b>hi</b>", markdown = "**hi**", fileCopyMode = WireFileCopyMode.COPY, colorValue = 0xFF336699),
      WireClipboardItem(rtfBytes = "{\\rtf1 hi}".toByteArray(), fileCopyMode = WireFileCopyMode.COPY),
      WireClipboardItem(files = listOf(source.path), fileCopyMode = WireFileCopyMode.COPY,
          customFormats = listOf(WireCustomFormatEntry("application/x-nice", byteArrayOf(1, 2, 3)))))
    // The write passes the label and the sensitive flag through to the clip description.
    assertTrue(write(items, "my label", sensitive = true))

    val clip = cm.primaryClip!!
    assertEquals("my label", clip.description.label)
    assertTrue(clip.description.extras.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE))
    // Reading back regroups the content: the files and custom formats written on the third item
    // appear on the first, and the RTF bytes stay on the second.
    val back = read()
    assertEquals("hi", back[0].plainText)
    assertEquals("<b>hi</b>", back[0].html)
    assertEquals("**hi**", back[0].markdown)
    assertEquals(0xFF336699, back[0].colorValue)
    assertEquals(listOf(source.path), back[0].files)
    assertEquals(listOf(WireCustomFormatEntry("application/x-nice", byteArrayOf(1, 2, 3))), back[0].customFormats)
    assertArrayEquals("{\\rtf1 hi}".toByteArray(), back[1].rtfBytes)
  }

  @Test
  fun filesAndFormatsOfOneItemKeepTheirOwnBytes() {
    // Both files are named same.txt in different directories, so a lookup keyed by file name alone
    // would serve the wrong body.
    val files = listOf("a", "b").map { dir -> File(activity.filesDir, "$dir/same.txt").apply { parentFile!!.mkdirs(); writeText(dir) } }
    write(listOf(WireClipboardItem(files = files.map { it.path }, fileCopyMode = WireFileCopyMode.COPY, customFormats = listOf(
        WireCustomFormatEntry("application/x-one", byteArrayOf(1)), WireCustomFormatEntry("application/x-two", byteArrayOf(2))))))
    val clip = cm.primaryClip!!
    // Opens each clip item's URI in order; the expected list shows that files come before custom
    // formats and that each keeps its own bytes.
    val bodies = (0 until clip.itemCount).map { i -> activity.contentResolver.openInputStream(clip.getItemAt(i).uri)!!.use { it.readBytes().toList() } }
    assertEquals(listOf("a".toByteArray().toList(), "b".toByteArray().toList(), listOf<Byte>(1), listOf<Byte>(2)), bodies)
  }

  @Test
  fun clearEmptiesTheClipboard() {
    write(listOf(WireClipboardItem("hi", fileCopyMode = WireFileCopyMode.COPY)))
    // Clearing must remove the primary clip entirely, not leave an empty one.
    assertTrue(api.clear(enc(general)))
    assertFalse(cm.hasPrimaryClip())
    assertEquals(emptyList<WireClipboardItem>(), read())
  }

  @Test
  fun changeCountRisesWithWriteClearAndOutsideChange() {
    // Every step must raise the count strictly, so a write, a clear and an outside change each
    // count at least once.
    val start = count()
    write(listOf(WireClipboardItem("hi", fileCopyMode = WireFileCopyMode.COPY)))
    val afterWrite = count()
    api.clear(enc(general))
    val afterClear = count()
    // Listening starts before the outside change, so the plugin notices a clip it did not write.
    api.startClipboardListening()
    cm.setPrimaryClip(ClipData.newPlainText("outside", "x"))
    val afterOutside = count()
    assertTrue("$start < $afterWrite < $afterClear < $afterOutside",
        start < afterWrite && afterWrite < afterClear && afterClear < afterOutside)
  }

  @Test
  fun metadataDescribesTheClip() {
    write(listOf(WireClipboardItem("hi", markdown = "**hi**", fileCopyMode = WireFileCopyMode.COPY)))
    val meta = metadata(false)
    // The metadata snapshot reports the same change count as a direct query made right after it.
    assertEquals(count(), meta.changeCount)
    assertEquals(1L, meta.itemCount)
    assertTrue(meta.hasPlainText && meta.hasMarkdown)
    // A clip this app wrote carries the copy-mode extra, but no file and no URI.
    assertFalse(meta.hasFiles || meta.hasUri || meta.hasImage || meta.hasHtml)
    // The raw platform formats include extra mime types such as markdown, not only the ones
    // ClipData can hold.
    assertTrue(meta.rawPlatformFormats.containsAll(listOf("text/plain", "text/markdown")))
  }

  @Test
  fun detectedPatternsOnlyWhenAsked() {
    val clip = ClipData.newPlainText("outside", "https://example.test")
    // The scores and status imitate finished text classification; only the url score of 0.9 yields
    // a pattern, and the email score of 0.5 does not.
    clip.description.setConfidenceScores(mapOf("url" to 0.9f, "email" to 0.5f))
    clip.description.setClassificationStatus(ClipDescription.CLASSIFICATION_COMPLETE)
    cm.setPrimaryClip(clip)
    assertEquals(listOf(WireClipboardDetectedPattern.PROBABLE_WEB_URL), metadata(true).detectedPatterns)
    // With analyse false, no patterns are reported even though the scores are still on the clip.
    assertEquals(emptyList<WireClipboardDetectedPattern>(), metadata(false).detectedPatterns)
  }

  @Test
  fun changesReachTheRegisteredBridgeWhileListening() {
    val events = mutableListOf<WireClipboardChangeEvent>()
    // The bridge receives the encoded argument list, and the event is its first element.
    val bridge = ClipboardFlutterApiBridge { bytes ->
      events.add((Codec.decodeMessage(java.nio.ByteBuffer.wrap(bytes)) as List<*>)[0] as WireClipboardChangeEvent)
    }
    // Registered on the same engine id the host registrar uses, so change events reach this
    // bridge.
    ClipboardFlutterApiRegistrar().registerInstance(bridge, engineId, Long.MIN_VALUE)
    try {
      api.startClipboardListening()
      cm.setPrimaryClip(ClipData.newPlainText("outside", "x"))
      // Idling the main looper runs any queued callbacks before the events are counted.
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(1, events.size)
      assertEquals(WireClipboardBuffer.GENERAL, events[0].buffer)
      // The event carries the change count as it stands after the outside change.
      assertEquals(count(), events[0].changeCount)

      // After stopping, a further outside change must not produce a second event.
      api.stopClipboardListening()
      cm.setPrimaryClip(ClipData.newPlainText("outside", "y"))
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(1, events.size)
    } finally {
      // Unregistered in finally so the bridge does not stay registered after the test, even when
      // an assertion fails.
      ClipboardFlutterApiRegistrar().unregisterInstance(bridge)
    }
  }

  @Test
  fun providerServesClipboardFilesReadOnly() {
    val source = File(activity.filesDir, "notes.txt").apply { writeText("file body") }
    // A written file becomes a content URI of the app's provider rather than a file path.
    write(listOf(WireClipboardItem(files = listOf(source.path), fileCopyMode = WireFileCopyMode.COPY)))
    val uri = cm.primaryClip!!.getItemAt(0).uri
    val resolver = activity.contentResolver
    // The URI carries a mime query, so the provider reports that type instead of one taken from
    // the extension.
    assertEquals("application/x-torsavan-file", resolver.getType(uri))
    resolver.query(uri, null, null, null, null)!!.use {
      assertTrue(it.moveToFirst())
      assertTrue(it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)).endsWith("notes.txt"))
      // Size 9 is the byte length of the text written to notes.txt.
      assertEquals(9L, it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
    }
    assertEquals("file body", resolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() })
    // Opening for writing fails, so clipboard files can only be read through the provider.
    assertThrows(IOException::class.java) { resolver.openOutputStream(uri)!!.use { it.write(1) } }
    // Without ?mime= the type comes from the extension.
    assertEquals("text/plain", resolver.getType(uri.buildUpon().clearQuery().build()))
  }

  @Test
  fun detachedPluginAnswersUnregisteredInstance() {
    // Destroying the activity tears down its engine, which detaches the plugin from the registrar
    // resolved in setup.
    controller.destroy()
    val error = assertThrows(FlutterError::class.java) { count() }
    assertEquals("unregistered-instance", error.code)
  }

  companion object {
    /**
     * Instance name passed to pigeonResolveInstance; DeviceInfoTest resolves with the same
     * literal.
     */
    const val NAME = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
  }
}
