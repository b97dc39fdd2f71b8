/*
 * Runnable that tells the Dart side the general clipboard changed, by encoding one change event
 * with the plugin's codec and handing the bytes to the bridge. It carries the sequence number and
 * time it was built with.
 */
package unnamed

import com.ralnelia.xue_hua_navite_clipboard.ClipboardFlutterApiRegistrar
import com.ralnelia.xue_hua_navite_clipboard.WireClipboardBuffer
import com.ralnelia.xue_hua_navite_clipboard.WireClipboardChangeEvent
import java.io.ByteArrayOutputStream

class ClipboardChangeNotifier(
    val owner: ClipboardPlugin,
    val changeSeq: Long,
    val changeTime: Long
) : Runnable {
    override fun run() {
        // Without a binding there is nowhere to send to, so the run ends without an event.
        val binding = owner.binding ?: return

        try {
            val handle = ClipboardFlutterApiRegistrar().getInstance(binding)
            if (handle != null) {
                val event = WireClipboardChangeEvent(
                    WireClipboardBuffer.GENERAL,
                    changeSeq,
                    changeTime
                )
                val stream = ByteArrayOutputStream()
                // The event goes inside a one-element list, so the receiver decodes a list rather
                // than a bare event.
                ClipboardCodec.ClipboardMessageCodec.writeValue(stream, listOf(event))
                handle.bridge.onClipboardChanged(stream.toByteArray())
            }
        } catch (e: Exception) {
            // ignored
        }
    }
}
