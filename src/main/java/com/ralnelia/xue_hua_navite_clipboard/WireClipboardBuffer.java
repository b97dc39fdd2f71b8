/*
 * Enumerates the clipboard buffers that ClipboardMessageCodec carries under tag 129, each sent as
 * its raw number.
 */
package com.ralnelia.xue_hua_navite_clipboard;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WireClipboardBuffer {
	GENERAL(0),
	PRIMARY_SELECTION(1),
	MAC_OS_FIND(2),
	MAC_OS_DRAG(3),
	MAC_OS_FONT(4),
	MAC_OS_RULER(5),
	NAMED(6);

	private static final EnumEntries<WireClipboardBuffer> ENTRIES = EnumEntriesKt.enumEntries(values());

	public static EnumEntries<WireClipboardBuffer> getEntries() {
		return ENTRIES;
	}

	public static final class Companion {
		/**
		 * Uses raw as an index into the cached values() array, so raw numbers must equal
		 * declaration order. ofRaw(6) gives NAMED, while 7 or any negative number gives null.
		 */
		public final WireClipboardBuffer ofRaw(int raw) {
			return (WireClipboardBuffer) ArraysKt.getOrNull(pigeonValues, raw);
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public final int getRaw() {
		return this.raw;
	}

	private final int raw;

	WireClipboardBuffer(int raw) {
		this.raw = raw;
	}

	public static final Companion Companion = new Companion(null);

	private static final WireClipboardBuffer[] pigeonValues = values();
}
