/*
 * Builds small media files in memory and checks what each read method answers for them. The
 * fixtures are a JPEG with EXIF tags, a PNG with extra text chunks, a bare WAV header, an MP4 type
 * box, and a JPEG with a video appended behind an XMP marker. Sources go in either as raw bytes or
 * as the file URI of a temp file. The shadows are keyed by how a source reaches the retriever, so
 * each test registers metadata under the key that matches its source before calling.
 */
package com.torsavan.xue_hua_media_info_android

import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.ralnelia.nice.MainActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/**
 * Media info as Dart calls it over JNI: resolve the registrar by engine id, pass `[source]` encoded
 * with the plugin's codec, run the suspend call, decode the answer. Robolectric's retriever and
 * extractor shadows stand in for the platform's decoders.
 */
@RunWith(RobolectricTestRunner::class)
class MediaInfoTest {
  /**
   * Encodes the arguments and decodes the answers the same way the plugin does.
   */
  private val codec = MessagesPigeonCodec()
  private val context get() = RuntimeEnvironment.getApplication()
  private lateinit var registrar: MediaInfoHostApiRegistrar

  @Before
  fun launch() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    registrar = MediaInfoHostApiRegistrar.pigeonResolveInstance(activity.flutterEngine!!.engineId, Long.MIN_VALUE)!!
  }

  /**
   * encodeMessage leaves the buffer positioned after the written bytes, so position() is the
   * length; flip then copies out just those bytes.
   */
  private fun arg(source: MediaSourceMessage) = codec.encodeMessage(listOf(source)).let { buffer ->
    ByteArray(buffer.position()).also { buffer.flip(); buffer.get(it) }
  }

  /**
   * A null answer stays null, as readMotionPhoto returns for a photo with no video.
   */
  private fun decode(bytes: ByteArray?): Any? = bytes?.let { codec.decodeMessage(ByteBuffer.wrap(it)) }

  private fun bytes(data: ByteArray) = MediaSourceMessage(SourceKindMessage.BYTES, bytes = data)

  private fun uri(file: File) = MediaSourceMessage(SourceKindMessage.URI, uri = Uri.fromFile(file).toString())

  private fun temp(suffix: String, data: ByteArray) = File.createTempFile("media", suffix).apply { writeBytes(data) }

  /**
   * A 4 by 3 JPEG whose EXIF is saved back into the file, so the reader sees a real EXIF block;
   * orientation 6 and the GPS pair are checked after this round trip.
   */
  private fun jpeg(): ByteArray {
    val file = File.createTempFile("photo", ".jpg")
    ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg", file)
    ExifInterface(file.path).apply {
      setAttribute(ExifInterface.TAG_MAKE, "Pentax")
      setAttribute(ExifInterface.TAG_MODEL, "K-1")
      setAttribute(ExifInterface.TAG_SOFTWARE, "Darktable")
      setAttribute(ExifInterface.TAG_ORIENTATION, "6")
      setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2024:05:01 10:00:00")
      setAttribute(ExifInterface.TAG_F_NUMBER, "2.8")
      setLatLong(38.5, -9.25)
      saveAttributes()
    }
    return file.readBytes()
  }

  /**
   * Builds a PNG chunk: a 4-byte big-endian data length, the type, the data, then a CRC-32 over
   * type and data; the extra 8 bytes hold the length and the CRC.
   */
  private fun chunk(type: String, data: ByteArray): ByteArray {
    val body = type.toByteArray(Charsets.ISO_8859_1) + data
    val crc = CRC32().apply { update(body) }.value.toInt()
    return ByteBuffer.allocate(body.size + 8).putInt(data.size).put(body).putInt(crc).array()
  }

  /**
   * Offset 33 is the 8-byte signature plus the 25-byte IHDR chunk (4 length, 4 type, 13 data, 4
   * CRC), so the text chunks land right after IHDR.
   */
  private fun png(): ByteArray {
    val out = ByteArrayOutputStream()
    ImageIO.write(BufferedImage(5, 2, BufferedImage.TYPE_INT_RGB), "png", out)
    val plain = out.toByteArray()
    // The iTXt body is keyword, null, compression flag 0, method 0, language tag, null, translated
    // keyword, null, then UTF-8 text; the expected answer takes the keyword and the text, not the
    // translated keyword.
    val text = chunk("tEXt", "Title\u0000Sunset".toByteArray(Charsets.ISO_8859_1)) +
      chunk("iTXt", "Comment\u0000\u0000\u0000pt\u0000Coment\u00e1rio\u0000Ol\u00e1".toByteArray(Charsets.UTF_8))
    return plain.copyOfRange(0, 33) + text + plain.copyOfRange(33, plain.size)
  }

  /**
   * A 44-byte header for mono 16-bit PCM at 8000 Hz (byte rate 16000, block align 2), followed by
   * 1600 zero data bytes, which is 800 samples or 100 ms.
   */
  private fun wav(): ByteArray = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN)
    .put("RIFF".toByteArray()).putInt(36 + 1600).put("WAVEfmt ".toByteArray()).putInt(16)
    .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
    .put("data".toByteArray()).putInt(1600).array()

  /**
   * 64 bytes starting with an ftyp box header, enough for the type check to call the source video.
   */
  private val video = byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + ByteArray(52)

  /**
   * Registers the metadata of a 640 by 360 clip, 2500 ms long and rotated 90 degrees, under the
   * given source key.
   */
  private fun shadowVideo(source: DataSource) {
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes")
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2500")
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640")
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360")
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90")
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000")
    // An ISO 6709 location string; expectedVideo holds it as latitude 38.7223 and longitude
    // -9.1393.
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_LOCATION, "+38.7223-009.1393/")
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "Tram 28")
  }

  private val expectedVideo = VideoMetadataMessage(2500, PixelSizeMessage(640, 360), 800000, 90, null, null,
    GpsLocationMessage(38.7223, -9.1393), listOf(MetadataTagMessage("title", "Tram 28", "Tram 28")))

  @Test
  fun probeTellsImageAudioAndVideo() = runBlocking {
    // The test relies on byte sources reaching the retriever under this key, so the probe of the
    // video bytes finds the registered video metadata.
    shadowVideo(DataSource.toDataSource("MediaDataSource"))
    // Kinds come back as the raw enum value widened to Long.
    assertEquals(MediaKindMessage.IMAGE.raw.toLong(), registrar.probe(arg(bytes(jpeg()))))
    assertEquals(MediaKindMessage.AUDIO.raw.toLong(), registrar.probe(arg(uri(temp(".wav", wav())))))
    assertEquals(MediaKindMessage.VIDEO.raw.toLong(), registrar.probe(arg(bytes(video))))
  }

  @Test
  fun readAnswersTheAudioPartOfAWav() = runBlocking {
    val file = temp(".wav", wav())
    val source = DataSource.toDataSource(context, Uri.fromFile(file))
    // 100 ms matches the WAV's 1600 data bytes at 16000 bytes per second, and 128000 bit/s is 8000
    // samples of 16 bits each.
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "100")
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000")
    // The extractor track supplies the sample rate and channel count of the audio answer.
    ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/raw", 8000, 1), ByteArray(0))
    val answer = decode(registrar.read(arg(uri(file)))) as MediaMetadataMessage
    assertEquals(MediaMetadataMessage(MediaKindMessage.AUDIO,
      audio = AudioMetadataMessage(100, 128000, 8000, 1, extraTags = emptyList())), answer)
  }

  @Test
  fun readImageAnswersExifAndPngText() = runBlocking {
    val photo = decode(registrar.readImage(arg(bytes(jpeg())))) as ImageMetadataMessage
    assertEquals(listOf("Pentax", "K-1", "Darktable", PixelSizeMessage(4, 3), 6L, "2024:05:01 10:00:00", false),
      listOf(photo.make, photo.model, photo.software, photo.size, photo.orientation, photo.dateTimeOriginal,
        photo.hasMotionPhoto))
    // EXIF stores coordinates as rationals, so they are compared within 1e-6.
    assertEquals(38.5, photo.gps!!.latitude, 1e-6)
    assertEquals(-9.25, photo.gps!!.longitude, 1e-6)
    assertEquals(2.8, photo.extraTags.single { it.name == ExifInterface.TAG_F_NUMBER }.doubleValue!!, 1e-6)

    val image = decode(registrar.readImage(arg(uri(temp(".png", png()))))) as ImageMetadataMessage
    assertEquals(PixelSizeMessage(5, 2), image.size)
    assertEquals(listOf(PngTextChunkMessage("Title", "Sunset"), PngTextChunkMessage("Comment", "Olá")), image.pngText)
  }

  @Test
  fun motionPhotoAnswersItsEmbeddedVideo() = runBlocking {
    shadowVideo(DataSource.toDataSource("MediaDataSource"))
    val plain = jpeg()
    // An XMP packet that marks a motion photo whose video offset equals the appended video's 64
    // bytes, counted back from the end of the file.
    val xmp = "http://ns.adobe.com/xap/1.0/\u0000<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF " +
      "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"><rdf:Description " +
      "xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\" GCamera:MicroVideo=\"1\" " +
      "GCamera:MicroVideoOffset=\"${video.size}\"/></rdf:RDF></x:xmpmeta>"
    // An APP1 marker followed by a big-endian length that counts its own two bytes; xmp.length
    // equals the byte count only because every character is single-byte in ISO-8859-1.
    val segment = byteArrayOf(0xff.toByte(), 0xe1.toByte(), ((xmp.length + 2) shr 8).toByte(), (xmp.length + 2).toByte())
    // The segment goes right after the 2-byte start marker, and the video is appended after the
    // whole JPEG.
    val motion = plain.copyOfRange(0, 2) + segment + xmp.toByteArray(Charsets.ISO_8859_1) +
      plain.copyOfRange(2, plain.size) + video

    assertTrue((decode(registrar.readImage(arg(bytes(motion)))) as ImageMetadataMessage).hasMotionPhoto)
    assertEquals(expectedVideo, decode(registrar.readMotionPhoto(arg(bytes(motion)))))
    // A plain JPEG has no embedded video, so the answer is null rather than an error.
    assertNull(registrar.readMotionPhoto(arg(bytes(plain))))
  }

  @Test
  fun readAvAnswersVideoMetadata() = runBlocking {
    val file = temp(".mp4", video)
    // File URIs are looked up in the shadow by context and URI, so the metadata is registered
    // under that key.
    shadowVideo(DataSource.toDataSource(context, Uri.fromFile(file)))
    assertEquals(MediaMetadataMessage(MediaKindMessage.VIDEO, video = expectedVideo),
      decode(registrar.readAv(arg(uri(file)))))
  }

  @Test
  fun unreadableUriAnswersFlutterError() = runBlocking {
    // The content URI names an authority with no provider, so opening it fails and the call must
    // throw FlutterError with the unreadable-source code.
    val error = runCatching { registrar.read(arg(MediaSourceMessage(SourceKindMessage.URI, "content://missing.provider/1"))) }
      .exceptionOrNull() as FlutterError
    assertEquals("unreadable-source", error.code)
  }
}
