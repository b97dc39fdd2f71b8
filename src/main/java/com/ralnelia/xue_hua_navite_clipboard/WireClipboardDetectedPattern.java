/*
 * Enumerates detected content patterns that ClipboardMessageCodec carries under tag 131, each sent
 * as its raw number and decoded through Companion.ofRaw.
 */
package com.ralnelia.xue_hua_navite_clipboard;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WireClipboardDetectedPattern {
	PROBABLE_WEB_URL(0),
	PROBABLE_WEB_SEARCH(1),
	NUMBER(2),
	EMAIL_ADDRESS(3),
	PHONE_NUMBER(4),
	POSTAL_ADDRESS(5),
	FLIGHT_NUMBER(6),
	SHIPMENT_TRACKING_NUMBER(7),
	MONEY_AMOUNT(8);

	private static final EnumEntries<WireClipboardDetectedPattern> ENTRIES = EnumEntriesKt.enumEntries(values());

	public static EnumEntries<WireClipboardDetectedPattern> getEntries() {
		return ENTRIES;
	}

	public static final class Companion {
		/**
		 * Uses raw as an index into the cached values() array, relying on raw numbers matching
		 * declaration order. ofRaw(8) gives MONEY_AMOUNT, and ofRaw(9) gives null.
		 */
		public final WireClipboardDetectedPattern ofRaw(int raw) {
			return (WireClipboardDetectedPattern) ArraysKt.getOrNull(pigeonValues, raw);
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

	WireClipboardDetectedPattern(int raw) {
		this.raw = raw;
	}

	public static final Companion Companion = new Companion(null);

	/**
	 * Cached once, because values() returns a fresh copy on each call.
	 */
	private static final WireClipboardDetectedPattern[] pigeonValues = values();
}
