/*
 * Declares the clipboard calls Android answers for Dart: reading, writing and clearing items on a
 * buffer target, reading its change count, and starting or stopping listening at a polling
 * interval. Only getMetadata suspends.
 */
package com.ralnelia.xue_hua_navite_clipboard

interface ClipboardHostApi {
  fun readItems(options: WireClipboardReadOptions): List<WireClipboardItem>

  fun clear(target: WireClipboardBufferTarget): Boolean

  fun getChangeCount(target: WireClipboardBufferTarget): Long

  fun writeItems(items: List<WireClipboardItem>,
                 options: WireClipboardWriteOptions): Boolean

  fun setPollingInterval(interval: Long)

  fun startClipboardListening()

  fun stopClipboardListening()

  suspend fun getMetadata(target: WireClipboardBufferTarget, includeAnalysis: Boolean): WireClipboardMetadata
}
