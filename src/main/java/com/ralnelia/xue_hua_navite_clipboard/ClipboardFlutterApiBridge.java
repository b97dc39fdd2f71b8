/*
 * Callback that is handed the raw bytes of a clipboard-change notice.
 */
package com.ralnelia.xue_hua_navite_clipboard;

public interface ClipboardFlutterApiBridge {

	void onClipboardChanged(byte[] reply);
}
