/*
 * Answers Dart's media-info calls by sniffing a source's first bytes to choose image, audio or
 * video. Images are then read from EXIF, XMP and PNG chunks. Audio and video are read from
 * MediaMetadataRetriever, with MediaExtractor filling in the audio format. Every public call goes
 * through io, which moves work to the IO dispatcher and maps stray exceptions to
 * unreadable-source. Sources are reopened for each step, so one call can read a URI several times.
 * Motion-photo video is cut from the image bytes and read again as a bytes source.
 */
package com.torsavan.xue_hua_media_info_android

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.zip.InflaterInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads media metadata off the calling thread: EXIF, XMP and PNG text with ExifInterface and a
 * chunk reader for images, MediaMetadataRetriever and MediaExtractor for audio and video.
 */
class MediaInfoHostApiImpl(private val context: Context) : MediaInfoHostApi {

  /**
   * Only classifies, which opens the source for its header and may also hand it to the retriever.
   */
  override suspend fun probe(source: MediaSourceMessage): MediaKindMessage = io { kindOf(source) }

  /**
   * Classifies first and then reads again. Images go through image on the full bytes; anything
   * else goes through av, with video fixed by the classified kind.
   */
  override suspend fun read(source: MediaSourceMessage): MediaMetadataMessage = io {
    when (val kind = kindOf(source)) {
      MediaKindMessage.IMAGE -> MediaMetadataMessage(kind, image = image(bytesOf(source)))
      else -> av(source, kind == MediaKindMessage.VIDEO)
    }
  }

  override suspend fun readImage(source: MediaSourceMessage): ImageMetadataMessage = io { image(bytesOf(source)) }

  /**
   * Cuts the trailing video out of the image bytes and reads it as video through a BYTES source.
   * Null when no motion photo is found.
   */
  override suspend fun readMotionPhoto(source: MediaSourceMessage): VideoMetadataMessage? = io {
    motionVideo(bytesOf(source))?.let { av(MediaSourceMessage(SourceKindMessage.BYTES, bytes = it), true).video }
  }

  /**
   * Passes null, so av chooses between audio and video from HAS_VIDEO without any header sniffing.
   */
  override suspend fun readAv(source: MediaSourceMessage): MediaMetadataMessage = io { av(source, null) }

  /** Runs on the IO dispatcher; failures other than FlutterError answer "unreadable-source". */
  private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) {
    // FlutterError is rethrown as is, so codes such as invalid-source and unsupported-media reach
    // Dart. Other exceptions become unreadable-source with their message, or with toString when
    // the message is null.
    try {
      block()
    } catch (e: FlutterError) {
      throw e
    } catch (e: Exception) {
      throw FlutterError("unreadable-source", e.message ?: e.toString())
    }
  }

  private fun open(source: MediaSourceMessage): InputStream = when (source.kind) {
    SourceKindMessage.BYTES -> ByteArrayInputStream(source.bytes ?: throw missing(source))
    SourceKindMessage.URI -> {
      val uri = Uri.parse(source.uri ?: throw missing(source))
      // A URI without a scheme is treated as a plain file path, e.g. /sdcard/a.jpg. Other URIs go
      // through the content resolver, and a null stream from it means unreadable-source.
      if (uri.scheme == null) File(uri.path!!).inputStream()
      else context.contentResolver.openInputStream(uri) ?: throw FlutterError("unreadable-source", "No stream for $uri")
    }
  }

  /**
   * Names the kind in lowercase, e.g. A uri source needs its uri.
   */
  private fun missing(source: MediaSourceMessage) =
    FlutterError("invalid-source", "A ${source.kind.name.lowercase()} source needs its ${source.kind.name.lowercase()}.")

  /**
   * For BYTES the array is returned as it is, with no stream opened. URI sources are read fully
   * into memory.
   */
  private fun bytesOf(source: MediaSourceMessage): ByteArray =
    if (source.kind == SourceKindMessage.BYTES) source.bytes ?: throw missing(source) else open(source).use { it.readBytes() }

  private fun kindOf(source: MediaSourceMessage): MediaKindMessage {
    // At most 16 bytes are read. A shorter source gives a shorter head, and the checks below then
    // fail instead of throwing.
    val head = open(source).use { it.readNBytes(16) }
    // at compares Latin-1 text at an offset and is false when the head is too short. byteAt
    // answers -1 past the end, which never equals a masked byte.
    fun at(offset: Int, text: String) =
      head.size >= offset + text.length && String(head, offset, text.length, Charsets.ISO_8859_1) == text
    val byteAt = { i: Int -> if (i < head.size) head[i].toInt() and 0xff else -1 }
    return when {
      // Image tests run before audio. Because && binds tighter than ||, the ftyp test at offset 4
      // needs one of the listed image brands at offset 8.
      byteAt(0) == 0xff && byteAt(1) == 0xd8 || at(1, "PNG") || at(0, "GIF8") || at(0, "BM") || at(8, "WEBP") ||
        at(4, "ftyp") && (at(8, "hei") || at(8, "mif1") || at(8, "msf1") || at(8, "avif")) -> MediaKindMessage.IMAGE
      // The last audio test is a first byte of 0xff whose next byte has its top three bits set,
      // e.g. 0xff 0xfb. Anything unmatched, such as an ftyp file with another brand, falls to the
      // retriever.
      at(8, "WAVE") || at(0, "ID3") || at(0, "fLaC") || at(0, "OggS") || at(0, "#!AMR") || at(8, "M4A") ||
        byteAt(0) == 0xff && (byteAt(1) and 0xe0) == 0xe0 -> MediaKindMessage.AUDIO
      else -> retrieve(source) { r ->
        when {
          // Video wins when the retriever reports both video and audio. Reporting neither fails
          // with unsupported-media.
          r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) == "yes" -> MediaKindMessage.VIDEO
          r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == "yes" -> MediaKindMessage.AUDIO
          else -> throw FlutterError("unsupported-media", "Not an image, audio or video source.")
        }
      }
    }
  }

  private fun image(bytes: ByteArray): ImageMetadataMessage {
    // This one ExifInterface is reused below, including for the motion-photo check.
    val exif = ExifInterface(ByteArrayInputStream(bytes))
    val png = pngChunks(bytes)
    val ihdr = png.firstOrNull { it.first == "IHDR" }?.second?.let { ByteBuffer.wrap(it) }
    var width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0).toLong()
    var height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0).toLong()
    // A PNG's IHDR stores width and height as big-endian ints at offsets 0 and 4, the ByteBuffer
    // default, and it overrides EXIF.
    if (ihdr != null) {
      width = ihdr.getInt(0).toLong()
      height = ihdr.getInt(4).toLong()
    } else if (width <= 0 || height <= 0) {
      // Bounds-only decode, without pixels, runs only when there is no IHDR and an EXIF size is
      // missing. A failed decode leaves -1, so size becomes null.
      val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
      BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
      width = bounds.outWidth.toLong()
      height = bounds.outHeight.toLong()
    }
    // Altitude uses NaN as its absent marker, which is turned into null.
    val latLong = exif.latLong
    return ImageMetadataMessage(
      make = exif.getAttribute(ExifInterface.TAG_MAKE),
      model = exif.getAttribute(ExifInterface.TAG_MODEL),
      software = exif.getAttribute(ExifInterface.TAG_SOFTWARE),
      size = if (width > 0 && height > 0) PixelSizeMessage(width, height) else null,
      orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)?.toLongOrNull(),
      dateTimeOriginal = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL),
      dateTimeDigitized = exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED),
      dateTimeModified = exif.getAttribute(ExifInterface.TAG_DATETIME),
      gps = latLong?.let {
        val altitude = exif.getAltitude(Double.NaN)
        GpsLocationMessage(it[0], it[1], altitude.takeUnless { a -> a.isNaN() })
      },
      hasMotionPhoto = motionVideo(bytes, exif) != null,
      pngText = png.mapNotNull { (type, data) -> pngText(type, data) },
      extraTags = EXTRA_IMAGE_TAGS.mapNotNull { tag ->
        exif.getAttribute(tag)?.let { value ->
          MetadataTagMessage(
            tag, value, value, value.toLongOrNull(),
            exif.getAttributeDouble(tag, Double.NaN).takeUnless { it.isNaN() },
          )
        }
      },
    )
  }

  /**
   * The video a motion photo carries at its end: its length comes from the XMP (Container item
   * with semantic MotionPhoto, or the older MicroVideoOffset). Null when the image has none.
   */
  private fun motionVideo(bytes: ByteArray, exif: ExifInterface = ExifInterface(ByteArrayInputStream(bytes))): ByteArray? {
    val xmp = exif.getAttributeBytes(ExifInterface.TAG_XMP)?.toString(Charsets.UTF_8) ?: return null
    // The Item:Length inside the MotionPhoto Container item is tried first, then MicroVideoOffset.
    // Either value is the video's byte count, measured back from the end of the file.
    val length = MOTION_ITEM.find(xmp)?.value?.let { ITEM_LENGTH.find(it) }?.groupValues?.get(1)?.toIntOrNull()
      ?: MICRO_VIDEO_OFFSET.find(xmp)?.groupValues?.get(1)?.toIntOrNull()
      ?: return null
    // The video must be shorter than the whole file. For example, a length of 4000 in 10000 bytes
    // yields bytes 6000 to 9999.
    if (length <= 0 || length >= bytes.size) return null
    return bytes.copyOfRange(bytes.size - length, bytes.size)
  }

  /** Chunks (type, data) of a PNG; empty for anything else. */
  private fun pngChunks(bytes: ByteArray): List<Pair<String, ByteArray>> {
    if (bytes.size < 8 || !bytes.copyOf(8).contentEquals(PNG_SIGNATURE)) return emptyList()
    val chunks = ArrayList<Pair<String, ByteArray>>()
    // Wrapping with an offset keeps positions as indexes into bytes itself, which the String and
    // copyOfRange calls rely on.
    val buffer = ByteBuffer.wrap(bytes, 8, bytes.size - 8)
    // Each chunk is a 4-byte length, a 4-byte type, the data and a 4-byte CRC, hence the 12-byte
    // minimum.
    while (buffer.remaining() >= 12) {
      val length = buffer.getInt()
      // Stops at a negative length, or at one whose data and CRC would run past the end. A
      // truncated file therefore keeps the chunks before the damage.
      if (length < 0 || length > buffer.remaining() - 8) break
      val type = String(bytes, buffer.position(), 4, Charsets.ISO_8859_1)
      buffer.position(buffer.position() + 4)
      chunks += type to bytes.copyOfRange(buffer.position(), buffer.position() + length)
      // Skips the data and the unchecked CRC, e.g. an IHDR of length 13 advances 17 bytes past its
      // type.
      buffer.position(buffer.position() + length + 4)
    }
    return chunks
  }

  /** tEXt (Latin-1), zTXt (deflated) and iTXt (UTF-8, maybe deflated) chunks; null for others. */
  private fun pngText(type: String, data: ByteArray): PngTextChunkMessage? {
    // The keyword runs up to the first NUL. A missing NUL, or a NUL at index 0, gives no text.
    val keyEnd = data.indexOf(0)
    if (keyEnd <= 0) return null
    val key = String(data, 0, keyEnd, Charsets.ISO_8859_1)
    fun inflate(from: Int) = InflaterInputStream(ByteArrayInputStream(data, from, data.size - from)).readBytes()
    // tEXt text is everything after the NUL. zTXt also skips a one-byte compression method, so its
    // deflated text starts at keyEnd + 2.
    return when (type) {
      "tEXt" -> PngTextChunkMessage(key, String(data, keyEnd + 1, data.size - keyEnd - 1, Charsets.ISO_8859_1))
      "zTXt" -> PngTextChunkMessage(key, inflate(keyEnd + 2).toString(Charsets.ISO_8859_1))
      "iTXt" -> {
        // iTXt puts a compression flag and then a method byte after the keyword NUL. Next come a
        // language tag and a translated keyword, each ending in NUL; textStart is one past the
        // second NUL.
        val compressed = data[keyEnd + 1].toInt() != 0
        val languageEnd = data.indexOf(0, keyEnd + 3)
        val textStart = data.indexOf(0, languageEnd + 1) + 1
        val text = if (compressed) inflate(textStart) else data.copyOfRange(textStart, data.size)
        PngTextChunkMessage(key, text.toString(Charsets.UTF_8))
      }
      else -> null
    }
  }

  /**
   * Scans linearly from the given index and gives -1 when the byte is absent, including when the
   * start is past the end.
   */
  private fun ByteArray.indexOf(value: Byte, from: Int = 0): Int =
    (from until size).firstOrNull { this[it] == value } ?: -1

  /**
   * Released in finally whether block returns or throws, so block must not keep the retriever.
   */
  private fun <T> retrieve(source: MediaSourceMessage, block: (MediaMetadataRetriever) -> T): T {
    val retriever = MediaMetadataRetriever()
    try {
      when (source.kind) {
        SourceKindMessage.BYTES -> retriever.setDataSource(ByteArrayMediaDataSource(source.bytes ?: throw missing(source)))
        SourceKindMessage.URI -> {
          val uri = Uri.parse(source.uri ?: throw missing(source))
          if (uri.scheme == null) retriever.setDataSource(uri.path) else retriever.setDataSource(context, uri)
        }
      }
      return block(retriever)
    } finally {
      retriever.release()
    }
  }

  /** Format of the first audio track, for sample rate and channels; null when unknown. */
  private fun audioFormat(source: MediaSourceMessage): MediaFormat? {
    val extractor = MediaExtractor()
    return try {
      when (source.kind) {
        SourceKindMessage.BYTES -> extractor.setDataSource(ByteArrayMediaDataSource(source.bytes!!))
        SourceKindMessage.URI -> {
          val uri = Uri.parse(source.uri)
          if (uri.scheme == null) extractor.setDataSource(uri.path!!) else extractor.setDataSource(context, uri, null)
        }
      }
      (0 until extractor.trackCount).map { extractor.getTrackFormat(it) }
        .firstOrNull { it.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true }
    } catch (e: Exception) {
      // Any failure only drops sample rate and channel count from the answer.
      null
    } finally {
      extractor.release()
    }
  }

  /** Audio or video metadata; [video] null decides by the source's video track. */
  private fun av(source: MediaSourceMessage, video: Boolean?): MediaMetadataMessage = retrieve(source) { r ->
    fun long(key: Int) = r.extractMetadata(key)?.trim()?.toLongOrNull()
    // Parses text such as +37.4219-122.0840/ into latitude 37.4219 and longitude -122.084 with no
    // altitude. A third signed number becomes the altitude.
    val gps = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)?.let { ISO_6709.find(it) }?.let {
      GpsLocationMessage(it.groupValues[1].toDouble(), it.groupValues[2].toDouble(), it.groupValues[3].toDoubleOrNull())
    }
    // Only present keys appear, in AV_TAGS order. The raw string fills both text fields, and the
    // integer field too when it parses.
    val tags = AV_TAGS.mapNotNull { (name, key) ->
      r.extractMetadata(key)?.let { MetadataTagMessage(name, it, it, it.trim().toLongOrNull()) }
    }
    val duration = long(MediaMetadataRetriever.METADATA_KEY_DURATION)
    val bitrate = long(MediaMetadataRetriever.METADATA_KEY_BITRATE)
    // An explicit flag wins, and null falls back to HAS_VIDEO. Everything else is read as audio.
    if (video ?: (r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) == "yes")) {
      val width = long(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
      val height = long(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
      MediaMetadataMessage(
        MediaKindMessage.VIDEO,
        video = VideoMetadataMessage(
          durationMs = duration,
          size = if (width != null && height != null) PixelSizeMessage(width, height) else null,
          bitrate = bitrate,
          rotationDegrees = long(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION),
          gps = gps,
          extraTags = tags,
        ),
      )
    } else {
      // The audio path opens the source once more, through MediaExtractor.
      val format = audioFormat(source)
      // A key the format lacks gives null instead of throwing. The retriever's sample rate is
      // preferred over the format's, and channel count comes only from the format.
      fun formatInt(key: String) = format?.takeIf { it.containsKey(key) }?.getInteger(key)?.toLong()
      MediaMetadataMessage(
        MediaKindMessage.AUDIO,
        audio = AudioMetadataMessage(
          durationMs = duration,
          bitrate = bitrate,
          sampleRate = long(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE) ?: formatInt(MediaFormat.KEY_SAMPLE_RATE),
          channelCount = formatInt(MediaFormat.KEY_CHANNEL_COUNT),
          gps = gps,
          extraTags = tags,
        ),
      )
    }
  }

  private companion object {
    val PNG_SIGNATURE = byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a)
    /**
     * Matches a single XML tag carrying the MotionPhoto semantic, and ITEM_LENGTH then searches
     * that tag's text.
     */
    val MOTION_ITEM = Regex("<[^>]*Item:Semantic=\"MotionPhoto\"[^>]*>")
    val ITEM_LENGTH = Regex("Item:Length=\"(\\d+)\"")
    val MICRO_VIDEO_OFFSET = Regex("MicroVideoOffset=\"(\\d+)\"")
    /**
     * Two or three signed decimals run together: latitude, longitude and an optional altitude.
     */
    val ISO_6709 = Regex("([+-]\\d+(?:\\.\\d+)?)([+-]\\d+(?:\\.\\d+)?)([+-]\\d+(?:\\.\\d+)?)?")
    val EXTRA_IMAGE_TAGS = listOf(
      ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY,
      ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE,
      ExifInterface.TAG_LENS_MAKE, ExifInterface.TAG_LENS_MODEL, ExifInterface.TAG_IMAGE_DESCRIPTION,
      ExifInterface.TAG_ARTIST, ExifInterface.TAG_COPYRIGHT, ExifInterface.TAG_OFFSET_TIME_ORIGINAL,
    )
    val AV_TAGS = listOf(
      "title" to MediaMetadataRetriever.METADATA_KEY_TITLE,
      "artist" to MediaMetadataRetriever.METADATA_KEY_ARTIST,
      "album" to MediaMetadataRetriever.METADATA_KEY_ALBUM,
      "genre" to MediaMetadataRetriever.METADATA_KEY_GENRE,
      "date" to MediaMetadataRetriever.METADATA_KEY_DATE,
      "mimeType" to MediaMetadataRetriever.METADATA_KEY_MIMETYPE,
      "captureFrameRate" to MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE,
    )
  }
}
