/*
 * Bridges the Android system clipboard to a Flutter host API. Once attached to an engine, the
 * plugin keeps the application context and ClipboardManager, and the read, write, clear and
 * metadata calls all go through them. These calls turn SecurityException into
 * BACKGROUND_RESTRICTED and other failures into CLIPBOARD_ERROR. A shared AtomicInteger plus the
 * last counted clip timestamp form a change count that rises on writes, clears, listener callbacks
 * and polled reads that see a new timestamp. Writes store images, RTF, files and custom formats as
 * files in the clipboard directory of TorsaVanClipboardContentProvider and put their content Uris
 * on the clip; reads turn such Uris back into bytes, file paths or custom formats.
 * onAttachedToEngine must run first, because each call falls back to an early or empty result
 * while the context or manager is null.
 */
package unnamed

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import com.ralnelia.xue_hua_navite_clipboard.ClipboardHostApi
import com.ralnelia.xue_hua_navite_clipboard.ClipboardHostApiRegistrar
import com.ralnelia.xue_hua_navite_clipboard.FlutterError
import com.ralnelia.xue_hua_navite_clipboard.WireClipboardBufferTarget
import com.ralnelia.xue_hua_navite_clipboard.WireClipboardDetectedPattern
import com.ralnelia.xue_hua_navite_clipboard.WireClipboardItem
import com.ralnelia.xue_hua_navite_clipboard.WireClipboardMetadata
import com.ralnelia.xue_hua_navite_clipboard.WireClipboardReadOptions
import com.ralnelia.xue_hua_navite_clipboard.WireClipboardWriteOptions
import com.ralnelia.xue_hua_navite_clipboard.WireCustomFormatEntry
import com.ralnelia.xue_hua_navite_clipboard.WireFileCopyMode
import com.ralnelia.xue_hua_navite_clipboard.TorsaVanClipboardContentProvider
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

/**
 * Implements both the plugin lifecycle and every host API call; all state lives on this instance
 * and is null between a detach and the next attach.
 */
class ClipboardPlugin : FlutterPlugin, ClipboardHostApi {
    /**
     * Internal so other code in the same module can reach the engine binding; cleared on detach.
     */
    internal var binding: FlutterPlugin.FlutterPluginBinding? = null
    private var context: Context? = null
    private var clipboardManager: ClipboardManager? = null
    
    /**
     * Non-null only while listening; startClipboardListening uses it as the guard against
     * registering twice.
     */
    private var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    /**
     * Lazy, so no Handler exists until the first change notification; it posts onto the main
     * thread.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The change count handed to Dart. It is atomic because the listener path, the polled reads,
     * writes and clears all increment it.
     */
    private val changeCounter = AtomicInteger(0)
    /**
     * Timestamp of the last clip already counted. currentChangeCount and notifyIfChanged share it,
     * so a clip seen by one is not counted again by the other; -1 means none seen yet.
     */
    private var lastTimestamp = -1L

    /**
     * Polls for a change: if the clip description carries a positive timestamp that differs from
     * the last counted one, it stores that timestamp and bumps the counter. For example, with
     * lastTimestamp 1000 and a clip stamped 1500 the count goes from 3 to 4, and a second call at
     * 1500 still returns 4. Below API 26 ts stays 0, so only writes, clears and the listener raise
     * the count.
     */
    private fun currentChangeCount(): Int {
        // Without a manager (before attach or after detach), the last value is returned unchanged.
        val cm = clipboardManager ?: return changeCounter.get()
        var ts = 0L
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ts = cm.primaryClipDescription?.timestamp ?: 0L
        }
        // A timestamp of 0 means none was available, and it is never stored.
        if (ts > 0L && ts != lastTimestamp) {
            lastTimestamp = ts
            return changeCounter.incrementAndGet()
        }
        return changeCounter.get()
    }

    /**
     * Captures the context and manager before registering, so calls that arrive after registration
     * find them set.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.binding = binding
        context = binding.applicationContext
        // as? leaves the manager null instead of throwing if the service is missing or of another
        // type.
        clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

        ClipboardHostApiRegistrar().register(this, binding)
    }

    /**
     * Stops listening first, so the listener is removed from the manager before that manager
     * reference is dropped; then it unregisters and clears every reference.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        stopClipboardListening()
        ClipboardHostApiRegistrar().unregister(this, binding)
        this.binding = null
        context = null
        clipboardManager = null
    }

    override fun setPollingInterval(milliseconds: Long) {
        // Android uses push-based listener (OnPrimaryClipChangedListener).
        // No polling alternative is necessary on Android.
    }

    /**
     * Returns at once if a listener is already registered, and does nothing before attach.
     */
    override fun startClipboardListening() {
        if (clipListener != null) return
        val cm = clipboardManager ?: return
        
        // The listener captures this manager; each callback goes through notifyIfChanged, which
        // may drop a repeated notification.
        clipListener = ClipboardManager.OnPrimaryClipChangedListener {
            notifyIfChanged(cm, this@ClipboardPlugin)
        }
        cm.addPrimaryClipChangedListener(clipListener)
    }

    /**
     * Removes the listener from the current manager if one remains, and clears the field so a
     * later start registers afresh.
     */
    override fun stopClipboardListening() {
        val cl = clipListener ?: return
        clipboardManager?.removePrimaryClipChangedListener(cl)
        clipListener = null
    }

    /**
     * Returns the polled count, so this call may itself raise the count when it sees a new clip
     * timestamp.
     */
    override fun getChangeCount(target: WireClipboardBufferTarget): Long {
        try {
            return currentChangeCount().toLong()
        } catch (e: FlutterError) {
            throw e
        } catch (e: SecurityException) {
            throw FlutterError(
                "BACKGROUND_RESTRICTED",
                "Clipboard access denied by Android system (apps in background cannot read clipboard on Android 10+): ${e.message}",
                null
            )
        } catch (e: Exception) {
            throw FlutterError(
                "CLIPBOARD_ERROR",
                e.message ?: "Unknown error on Android clipboard",
                null
            )
        }
    }

    /**
     * Describes the clip from its ClipDescription; only the item count needs the clip itself.
     * Flags come from MIME types or from keys in the description extras, which writeItems fills
     * for markdown and color.
     */
    override suspend fun getMetadata(target: WireClipboardBufferTarget, includeAnalysis: Boolean): WireClipboardMetadata {
        try {
            val cm = clipboardManager
            val description = cm?.primaryClipDescription
            // No clip: returns the current count without polling, no timestamp, zero items, all
            // flags false and empty lists.
            if (description == null) {
                return WireClipboardMetadata(
                    changeCounter.get().toLong(),
                    null,
                    0L,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    emptyList(),
                    emptyList()
                )
            }

            val mimeTypes = mutableListOf<String>()
            for (i in 0 until description.mimeTypeCount) {
                mimeTypes.add(description.getMimeType(i))
            }

            val extras = description.extras
            val hasPlain = description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            val hasHtml = description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)
            // Either of the two common RTF MIME types counts as RTF.
            val hasRtf = description.hasMimeType("text/rtf") || description.hasMimeType("application/rtf")
            // Either the MIME type or the extras key is enough; writeItems sets both when the
            // first item has markdown.
            val hasMarkdown = description.hasMimeType("text/markdown") || (extras?.containsKey("text/markdown") == true)
            val hasUri = description.hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST)
            // hasMimeType matches the wildcard against any image subtype, so image/png and
            // image/jpeg both set the flag.
            val hasImage = description.hasMimeType("image/*")
            // The file marker type, as readItems recognises files; the copy-mode extra comes with
            // every clip written here, so it says nothing about files.
            val hasFiles = description.hasMimeType("application/x-torsavan-file")
            val hasColor = description.hasMimeType("application/x-color") || (extras?.containsKey("application/x-color") == true)

            // Clip timestamps exist only from API 26; a value that is not positive becomes null.
            val timestampMs: Long? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                description.timestamp.takeIf { it > 0 }
            } else {
                null
            }

            // Read text classification results on Android 12 and higher
            val detected = mutableListOf<WireClipboardDetectedPattern>()
            // Classification is read only when analysis is requested and on API 31 or higher.
            // Scores are read only after the system reports classification complete; otherwise the
            // list stays empty.
            if (includeAnalysis && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (description.classificationStatus == ClipDescription.CLASSIFICATION_COMPLETE) {
                    // Each entity type with a confidence above 0.5 adds one pattern, so one clip
                    // can carry several patterns.
                    if (description.getConfidenceScore("url") > 0.5f) {
                        detected.add(WireClipboardDetectedPattern.PROBABLE_WEB_URL)
                    }
                    if (description.getConfidenceScore("email") > 0.5f) {
                        detected.add(WireClipboardDetectedPattern.EMAIL_ADDRESS)
                    }
                    if (description.getConfidenceScore("phone") > 0.5f) {
                        detected.add(WireClipboardDetectedPattern.PHONE_NUMBER)
                    }
                    if (description.getConfidenceScore("address") > 0.5f) {
                        detected.add(WireClipboardDetectedPattern.POSTAL_ADDRESS)
                    }
                    if (description.getConfidenceScore("flight") > 0.5f) {
                        detected.add(WireClipboardDetectedPattern.FLIGHT_NUMBER)
                    }
                }
            }

            // Reading primaryClip can fail apart from the description; a failure or a missing clip
            // falls back to 1, since a description was present.
            val itemCount = try {
                cm?.primaryClip?.itemCount?.toLong() ?: 1L
            } catch (e: Exception) {
                1L
            }

            // The count is polled here, after the flags are read, so this call may raise it.
            return WireClipboardMetadata(
                currentChangeCount().toLong(),
                timestampMs,
                itemCount,
                hasPlain,
                hasHtml,
                hasRtf,
                hasMarkdown,
                hasUri,
                hasImage,
                hasFiles,
                hasColor,
                mimeTypes,
                detected
            )
        } catch (e: FlutterError) {
            throw e
        } catch (e: SecurityException) {
            throw FlutterError(
                "BACKGROUND_RESTRICTED",
                "Clipboard access denied by Android system (apps in background cannot read clipboard on Android 10+): ${e.message}",
                null
            )
        } catch (e: Exception) {
            throw FlutterError(
                "CLIPBOARD_ERROR",
                e.message ?: "Unknown error on Android clipboard",
                null
            )
        }
    }

    /**
     * Turns every item of the primary clip into a WireClipboardItem. It returns an empty list when
     * not attached, when there is no clip, or when the clip has no items.
     */
    override fun readItems(options: WireClipboardReadOptions): List<WireClipboardItem> {
        try {
            val ctx = context ?: return emptyList()
            val cm = clipboardManager ?: return emptyList()
            val clip = cm.primaryClip ?: return emptyList()

            if (clip.itemCount == 0) return emptyList()

            val description = clip.description
            val extras = description?.extras
            
            // Extract matching format flags like rich markdown, color, or copy mode cut
            val globalMarkdown = extras?.getString("text/markdown")
            // The color is read only when its key exists, because getLong returns 0 for a missing
            // key.
            val globalColorValue = extras?.let { if (it.containsKey("application/x-color")) it.getLong("application/x-color") else null }
            val globalCopyMode = extras?.getString("application/x-file-copy-mode")
            // Any value other than "cut", including a missing one, means COPY.
            val copyMode = if (globalCopyMode == "cut") WireFileCopyMode.CUT else WireFileCopyMode.COPY

            // Aggregate files and custom formats globally for the primary item
            val allFiles = mutableListOf<String>()
            // Files and custom formats from all items are collected here and later attached only
            // to the first result item, since writeItems adds them as separate clip items.
            val allCustomFormats = mutableListOf<WireCustomFormatEntry>()

            val resultItems = mutableListOf<WireClipboardItem>()

            // Produces one result item per clip item, in order, even for clip items that carried
            // only a file or custom-format Uri.
            for (i in 0 until clip.itemCount) {
                val cItem = clip.getItemAt(i)
                val text = cItem.text?.toString()
                val html = cItem.htmlText
                val uri = cItem.uri

                var itemRtf: ByteArray? = null
                var itemUri: String? = null
                var itemImage: ByteArray? = null
                // Defaults to PNG because decodable images are re-encoded to PNG below.
                var itemImageMime = "image/png"

                if (uri != null) {
                    val scheme = uri.scheme?.lowercase()
                    when (scheme) {
                        "content" -> {
                            // The MIME type comes from the content resolver, else from a mime
                            // query parameter on the Uri, else it is empty.
                            val mimeType = ctx.contentResolver.getType(uri) ?: uri.getQueryParameter("mime") ?: ""
                            
                            // Check if this is a file URI or text input containing a path
                            val isFile = mimeType == "application/x-torsavan-file" ||
                                (text != null && !text.isBlank() && (
                                    text.startsWith("/") || text.startsWith("file://") || text.startsWith("content://")
                                ) && extras?.containsKey("application/x-file-copy-mode") == true &&
                                !mimeType.startsWith("image/") && mimeType != "text/rtf" && mimeType != "application/rtf")

                            // A file entry is recognized by its marker MIME type, or by path-like
                            // text in a clip that carries the copy-mode extra and is neither image
                            // nor RTF. Its text, which writeItems sets to the source path, is what
                            // gets collected.
                            if (isFile) {
                                allFiles.add(text!!)
                            } else if (mimeType.startsWith("image/")) {
                                // The raw bytes are kept first. If BitmapFactory can decode them,
                                // they are replaced by a PNG (the quality argument of 100 is
                                // ignored for PNG); otherwise the original bytes stay, labelled
                                // with their own MIME type.
                                ctx.contentResolver.openInputStream(uri)?.use { inputStream ->
                                    val bytes = inputStream.readBytes()
                                    itemImage = bytes
                                    val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                                    if (bmp != null) {
                                        val baos = ByteArrayOutputStream()
                                        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
                                        itemImage = baos.toByteArray()
                                    } else {
                                        itemImageMime = mimeType
                                    }
                                }
                            } else if (mimeType == "text/rtf" || mimeType == "application/rtf") {
                                // RTF is passed through as raw bytes, without any conversion.
                                ctx.contentResolver.openInputStream(uri)?.use { inputStream ->
                                    itemRtf = inputStream.readBytes()
                                }
                            } else {
                                // Any other non-empty MIME type is kept as a custom format
                               if (mimeType.isNotEmpty()) {
                                    // The whole stream is read into memory and stored under its
                                    // MIME type.
                                    ctx.contentResolver.openInputStream(uri)?.use { inputStream ->
                                        val bytes = inputStream.readBytes()
                                        allCustomFormats.add(WireCustomFormatEntry(mimeType, bytes))
                                    }
                                }
                            }
                        }
                        "mailto", "http", "https" -> {
                            // Web and mailto Uris are kept as strings; any scheme other than
                            // these, content and file adds nothing.
                            itemUri = uri.toString()
                        }
                        "file" -> {
                            // Only the path part of a file Uri is collected.
                            val filePath = uri.path
                            if (filePath != null) {
                                allFiles.add(filePath)
                            }
                        }
                    }
                }

                // Check if text field itself represents a URL
                if (itemUri == null && text != null && !text.isBlank()) {
                    val trimmed = text.trim()
                    if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
                        itemUri = trimmed
                    }
                }

                // Markdown and color live in the clip-wide extras, so only the first item gets
                // them, while every item gets the copy mode.
                resultItems.add(
                    WireClipboardItem(
                        plainText = text,
                        html = html,
                        rtfBytes = itemRtf,
                        markdown = if (i == 0) globalMarkdown else null,
                        uri = itemUri,
                        imageBytes = itemImage,
                        imageMimeType = itemImageMime,
                        files = null,
                        fileCopyMode = copyMode,
                        colorValue = if (i == 0) globalColorValue else null,
                        customFormats = null
                    )
                )
            }

            // Merge global accumulated items into the primary item
            if (resultItems.isNotEmpty() && (allFiles.isNotEmpty() || allCustomFormats.isNotEmpty())) {
                // copy keeps the first item's other fields and adds the collected lists, each null
                // when it is empty.
                val primary = resultItems[0]
                resultItems[0] = primary.copy(
                    files = if (allFiles.isEmpty()) null else allFiles,
                    customFormats = if (allCustomFormats.isEmpty()) null else allCustomFormats
                )
            }

            return resultItems
        } catch (e: FlutterError) {
            throw e
        } catch (e: SecurityException) {
            throw FlutterError(
                "BACKGROUND_RESTRICTED",
                "Clipboard access denied by Android system (apps in background cannot read clipboard on Android 10+): ${e.message}",
                null
            )
        } catch (e: Exception) {
            throw FlutterError(
                "CLIPBOARD_ERROR",
                e.message ?: "Unknown error on Android clipboard",
                null
            )
        }
    }

    /**
     * Builds one ClipData from all items. Each item may add one text/html/content-Uri entry, one
     * entry per file and one per custom format, and all MIME types go into a single set for the
     * description. Returns false when not attached, when items is empty, or when no entry was
     * produced.
     */
    override fun writeItems(items: List<WireClipboardItem>, options: WireClipboardWriteOptions): Boolean {
        try {
            val ctx = context ?: return false
            val cm = clipboardManager ?: return false

            if (items.isEmpty()) return false

            val isSensitive = options.isSensitive
            // A fixed default label is used when none is given.
            val label = options.label ?: "xue_hua_clipboard"

            // A set, so a type repeated across items appears once in the description.
            val mimeTypes = mutableSetOf<String>()
            val clipDataItems = mutableListOf<ClipData.Item>()

            items.forEachIndexed { index, item ->
                var txt = item.plainText
                val html = item.html
                val rtf = item.rtfBytes
                val md = item.markdown
                val uriStr = item.uri
                val imgBytes = item.imageBytes
                val imgMime = item.imageMimeType ?: "image/png"
                val files = item.files
                val colorVal = item.colorValue
                val customFmts = item.customFormats

                // Choose a Plain Text representation if only structured payloads exist
                if (txt == null) {
                    // The fallback order is markdown, then uri, then color, so an item with both
                    // markdown and uri gets the markdown as plain text.
                    txt = when {
                        md != null -> md
                        uriStr != null -> uriStr
                        // The mask keeps the low 32 bits: 0xFF3366CC prints as #FF3366CC, and a
                        // negative value such as -1 prints as #FFFFFFFF.
                        colorVal != null -> "#%08X".format(colorVal and 0xffffffffL)
                        else -> null
                    }
                }

                if (txt != null) {
                    mimeTypes.add(ClipDescription.MIMETYPE_TEXT_PLAIN)
                }
                if (html != null) {
                    mimeTypes.add(ClipDescription.MIMETYPE_TEXT_HTML)
                }
                if (md != null) {
                    mimeTypes.add("text/markdown")
                }
                if (colorVal != null) {
                    mimeTypes.add("application/x-color")
                }

                // Attempt to provide a real Uri for the item
                var contentUri: Uri? = null
                // At most one of image, RTF or uri becomes the item's content Uri, checked in that
                // order; an item with both image and RTF loses the RTF.
                if (imgBytes != null && imgBytes.isNotEmpty()) {
                    val tempDir = TorsaVanClipboardContentProvider.getClipboardDir(ctx)
                    // The extension is chosen by a substring of the MIME type, and anything else
                    // is written as .png; the MIME type passed on stays as given.
                    val ext = when {
                        imgMime.contains("jpeg") || imgMime.contains("jpg") -> "jpg"
                        imgMime.contains("gif") -> "gif"
                        imgMime.contains("webp") -> "webp"
                        else -> "png"
                    }
                    // Each name carries the time in milliseconds and the item index, so items
                    // written in the same millisecond get different names.
                    val imgFile = File(tempDir, "clip_img_${System.currentTimeMillis()}_$index.$ext")
                    FileOutputStream(imgFile).use { it.write(imgBytes) }
                    contentUri = TorsaVanClipboardContentProvider.getUriForFile(ctx, imgFile, imgMime)
                    mimeTypes.add(imgMime)
                } else if (rtf != null && rtf.isNotEmpty()) {
                    val tempDir = TorsaVanClipboardContentProvider.getClipboardDir(ctx)
                    val rtfFile = File(tempDir, "clip_rtf_${System.currentTimeMillis()}_$index.rtf")
                    FileOutputStream(rtfFile).use { it.write(rtf) }
                    contentUri = TorsaVanClipboardContentProvider.getUriForFile(ctx, rtfFile, "text/rtf")
                    mimeTypes.add("text/rtf")
                } else if (uriStr != null && !uriStr.isBlank()) {
                    // The uri string goes on the clip as parsed, and no file is written.
                    contentUri = Uri.parse(uriStr)
                    mimeTypes.add(ClipDescription.MIMETYPE_TEXT_URILIST)
                }

                // An item with none of text, html or Uri adds no entry here, though its files and
                // formats below still do.
                if (txt != null || html != null || contentUri != null) {
                    clipDataItems.add(
                        ClipData.Item(txt, html, null, contentUri)
                    )
                }

                // Handle Files list
                if (!files.isNullOrEmpty()) {
                    // The copy-mode and marker types are what readItems and getMetadata check to
                    // tell file entries apart.
                    mimeTypes.add(ClipDescription.MIMETYPE_TEXT_URILIST)
                    mimeTypes.add("application/x-file-copy-mode")
                    mimeTypes.add("application/x-torsavan-file")
                    
                    val filesDir = TorsaVanClipboardContentProvider.getClipboardDir(ctx)

                    files.forEachIndexed { fileIndex, fPath ->
                        val fileUri = if (fPath.startsWith("content://")) {
                            Uri.parse(fPath)
                        } else {
                            // Copy the file under a sanitized name into the shared clipboard directory
                            val srcFile = if (fPath.startsWith("file://")) {
                                File(Uri.parse(fPath).path ?: fPath)
                            } else {
                                File(fPath)
                            }

                            val originalName = srcFile.name
                            // Every character other than a letter, digit, dot, underscore or
                            // hyphen becomes an underscore; for example, "my report (1).pdf"
                            // becomes "my_report__1_.pdf".
                            val safeName = Pattern.compile("[^a-zA-Z0-9._-]").matcher(originalName).replaceAll("_")
                            // The file's place in the list keeps same-named files from different
                            // folders apart.
                            val destFile = File(filesDir, "clip_file_${System.currentTimeMillis()}_${index}_${fileIndex}_${safeName}")
                            
                            // A missing source or a directory still produces an empty file, so
                            // every path in the list gets one entry.
                            if (srcFile.exists() && srcFile.isFile) {
                                srcFile.copyTo(destFile, overwrite = true)
                            } else {
                                destFile.writeBytes(byteArrayOf())
                            }
                            TorsaVanClipboardContentProvider.getUriForFile(ctx, destFile, "application/x-torsavan-file")
                        }
                        // The entry's text is the path exactly as given, which readItems collects
                        // back as the file.
                        clipDataItems.add(ClipData.Item(fPath, null, null, fileUri))
                    }
                }

                // Handle custom formats list
                if (!customFmts.isNullOrEmpty()) {
                    val filesDir = TorsaVanClipboardContentProvider.getClipboardDir(ctx)
                    // Each format's bytes go to a .bin file whose Uri is registered with the
                    // format as its MIME type; the entry has no text.
                    customFmts.forEachIndexed { fmtIndex, fmt ->
                        val format = fmt.format
                        val bytes = fmt.data
                        mimeTypes.add(format)
                        val tempFile = File(filesDir, "clip_custom_${System.currentTimeMillis()}_${index}_$fmtIndex.bin")
                        FileOutputStream(tempFile).use { it.write(bytes) }
                        val cUri = TorsaVanClipboardContentProvider.getUriForFile(ctx, tempFile, format)
                        clipDataItems.add(ClipData.Item(null, null, null, cUri))
                    }
                }
            }

            // No entries were produced, for example when every item held only empty image or RTF
            // bytes.
            if (clipDataItems.isEmpty()) return false

            // The description lists every collected type, while its extras come only from the
            // options and the first item.
            val clipDesc = ClipDescription(label, mimeTypes.toTypedArray()).apply {
                val finalExtras = PersistableBundle().apply {
                    if (isSensitive) {
                        // From API 33 the platform constant is used; below that, the same key is
                        // written as a literal string.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
                        } else {
                            putBoolean("android.content.extra.IS_SENSITIVE", true)
                        }
                    }

                    val primaryItem = items.firstOrNull()
                    primaryItem?.markdown?.let { putString("text/markdown", it) }
                    primaryItem?.colorValue?.let { putLong("application/x-color", it) }
                    // The mode is written whenever there is a first item, even when no files were
                    // given.
                    primaryItem?.let {
                        val mode = if (it.fileCopyMode == WireFileCopyMode.CUT) "cut" else "copy"
                        putString("application/x-file-copy-mode", mode)
                    }
                }
                this.extras = finalExtras
            }

            // ClipData needs a first item when it is built; the rest are added in order, so
            // entries follow the items and, within each item, come before its files and formats.
            val clipData = ClipData(clipDesc, clipDataItems.first())
            for (i in 1 until clipDataItems.size) {
                clipData.addItem(clipDataItems[i])
            }

            cm.setPrimaryClip(clipData)
            // Raised here directly, so a count read right after the write already differs from the
            // count read before it.
            changeCounter.incrementAndGet()
            return true
        } catch (e: FlutterError) {
            throw e
        } catch (e: SecurityException) {
            throw FlutterError(
                "BACKGROUND_RESTRICTED",
                "Clipboard access denied by Android system (apps in background cannot read clipboard on Android 10+): ${e.message}",
                null
            )
        } catch (e: Exception) {
            throw FlutterError(
                "CLIPBOARD_ERROR",
                e.message ?: "Unknown error on Android clipboard",
                null
            )
        }
    }

    /**
     * clearPrimaryClip needs API 28, and before that an empty plain-text clip takes its place;
     * either way the count goes up.
     */
    override fun clear(target: WireClipboardBufferTarget): Boolean {
        try {
            val cm = clipboardManager ?: return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cm.clearPrimaryClip()
            } else {
                cm.setPrimaryClip(ClipData.newPlainText("", ""))
            }
            changeCounter.incrementAndGet()
            return true
        } catch (e: FlutterError) {
            throw e
        } catch (e: SecurityException) {
            throw FlutterError(
                "BACKGROUND_RESTRICTED",
                "Clipboard access denied by Android system (apps in background cannot read clipboard on Android 10+): ${e.message}",
                null
            )
        } catch (e: Exception) {
            throw FlutterError(
                "CLIPBOARD_ERROR",
                e.message ?: "Unknown error on Android clipboard",
                null
            )
        }
    }

    companion object {
        /**
         * Takes the clip timestamp, or the current time below API 26 or when there is no
         * description. It skips the call when that timestamp equals the last one and the current
         * time is within 50 ms of it; otherwise it stores the timestamp, bumps the count and posts
         * a ClipboardChangeNotifier with both to the main thread. For example, with lastTimestamp
         * 1000 and ts 1000, a call at now 1030 is skipped, while a call at now 1100 counts again.
         */
        fun notifyIfChanged(cm: ClipboardManager, clipboardPlugin: ClipboardPlugin) {
            val now = System.currentTimeMillis()
            val ts = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cm.primaryClipDescription?.timestamp ?: now
            } else {
                now
            }
            // Skip a repeated notification for the same clip within 50 ms
            if (ts == clipboardPlugin.lastTimestamp && now - clipboardPlugin.lastTimestamp <= 50) return
            clipboardPlugin.lastTimestamp = ts
            val count = clipboardPlugin.changeCounter.incrementAndGet()
            clipboardPlugin.mainHandler.post(ClipboardChangeNotifier(clipboardPlugin, count.toLong(), ts))
        }
    }
}
