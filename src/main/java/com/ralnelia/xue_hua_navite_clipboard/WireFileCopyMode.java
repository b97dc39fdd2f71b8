/*
 * Tells copying files apart from cutting them, carried by ClipboardMessageCodec under tag 130 as
 * raw 0 or 1.
 */
package com.ralnelia.xue_hua_navite_clipboard;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WireFileCopyMode {
	COPY(0),
	CUT(1);

	private static final EnumEntries<WireFileCopyMode> ENTRIES = EnumEntriesKt.enumEntries(values());

	public static EnumEntries<WireFileCopyMode> getEntries() {
		return ENTRIES;
	}

	public static final class Companion {
		/**
		 * Uses raw as an index into values(), so ofRaw(1) gives CUT. Any number other than 0 or 1
		 * gives null, which the codec passes on instead of failing.
		 */
		public final WireFileCopyMode ofRaw(int raw) {
			return (WireFileCopyMode) ArraysKt.getOrNull(pigeonValues, raw);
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

	WireFileCopyMode(int raw) {
		this.raw = raw;
	}

	public static final Companion Companion = new Companion(null);

	private static final WireFileCopyMode[] pigeonValues = values();
}
