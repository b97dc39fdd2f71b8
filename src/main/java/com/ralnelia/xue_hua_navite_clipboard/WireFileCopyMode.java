package com.ralnelia.xue_hua_navite_clipboard;

import unnamed.ApiSetup;
import unnamed.ArrayUtils;
import unnamed.ConstructorMarker;
import unnamed.EnumEntryList;

public enum WireFileCopyMode {
	COPY(0),
	CUT(1);

	private static final EnumEntryList ENTRIES = ApiSetup.entriesOf(values());

	public static EnumEntryList getEntries() {
		return ENTRIES;
	}

	public static final class Companion {
		public final WireFileCopyMode ofRaw(int raw) {
			// Index lookup: ofRaw(1) gives CUT. Any raw value other than 0 or 1 falls outside
			// values() and yields null.
			return (WireFileCopyMode) ArrayUtils.getOrNull(raw, pigeonValues);
		}

		private Companion() {
		}

		public Companion(ConstructorMarker marker) {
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
