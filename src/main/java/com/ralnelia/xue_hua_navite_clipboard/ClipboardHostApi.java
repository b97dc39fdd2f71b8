package com.ralnelia.xue_hua_navite_clipboard;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ClipboardHostApi {
	List<WireClipboardItem> readItems(WireClipboardReadOptions options);

	boolean clear(WireClipboardBufferTarget target);

	long getChangeCount(WireClipboardBufferTarget target);

	boolean writeItems(List<WireClipboardItem> items,
	                WireClipboardWriteOptions options);

	void setPollingInterval(long interval);

	void startClipboardListening();

	void stopClipboardListening();

	/**
	 * Kotlin suspend form: the result arrives through the continuation, and the returned Object
	 * may be a suspension marker instead of the metadata.
	 */
	Object getMetadata(WireClipboardBufferTarget target, boolean includeAnalysis,
	                   Continuation<? super WireClipboardMetadata> continuation);
}
