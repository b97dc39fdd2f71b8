/*
 * Writes a byte array as a new gallery entry through the ContentResolver, and defines the tasks
 * that report errors to a ResultCallback with a CallbackResult. save inserts the row first and
 * then writes the bytes into the Uri it gets back.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** What the media saver's result callback is told. */
enum class CallbackResult { SUCCESS, NOT_FOUND, PERMISSION_DENIED, INVALID_ARGUMENT, FAILED }

class SaveMediaRequest(
    @JvmField val fileName: String,
    @JvmField val bytes: ByteArray,
    @JvmField val mimeType: String,
    @JvmField val relativePath: String?,
    @JvmField val album: String?
)

class SaveResult(@JvmField val uri: Uri)

/** Saves bytes into the gallery (MediaStore images, or videos for video/ types). */
class MediaSaver(val context: Context, val kind: Int) {
    fun save(fileName: String, bytes: ByteArray, mimeType: String, relativePath: String?, album: String?): SaveResult {
        // Only a video/ prefix picks the video collection; any other type, audio included, goes to
        // images.
        val video = mimeType.startsWith("video/")
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // Joins the non-null parts: path Pictures and album Trips give Pictures/Trips. With
            // neither, no RELATIVE_PATH is put.
            val dir = listOfNotNull(relativePath, album).joinToString("/")
            if (dir.isNotEmpty()) put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(collection, values) ?: throw IllegalArgumentException("insert failed")
        // use closes the stream even when write throws. A null stream is reported as
        // FileNotFoundException naming the Uri.
        resolver.openOutputStream(uri)?.use { it.write(bytes) } ?: throw java.io.FileNotFoundException(uri.toString())
        return SaveResult(uri)
    }
}

/** Delivers an exception to the callback (kind 1: file not found). */
class ErrorTask(val callback: ResultCallback, val error: Exception, val kind: Int) : Runnable {
    override fun run() = callback.deliver(error, CallbackResult.NOT_FOUND)
}

/** Delivers an unexpected failure to the callback. */
class FailureTask(val callback: ResultCallback, val error: Exception, val kind: Int) : Runnable {
    override fun run() = callback.deliver(error, CallbackResult.FAILED)
}
