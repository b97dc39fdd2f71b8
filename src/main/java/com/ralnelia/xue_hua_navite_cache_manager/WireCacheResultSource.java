/*
 * Lists where a fetch result came from on the cache channel; raw values 0 to 3 match declaration
 * order, so decoding by position returns the same constant the sender encoded.
 */
package com.ralnelia.xue_hua_navite_cache_manager;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WireCacheResultSource {
    CACHE_HIT(0),
    REVALIDATED(1),
    NETWORK_DOWNLOAD(2),
    STALE_CACHE_FALLBACK(3);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private static final WireCacheResultSource[] pigeonValues = values();

     private final int raw;
public static EnumEntries getEntries() {
        return ENTRIES;
    }

    WireCacheResultSource(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }

    public static final class Companion {
        private Companion() {}

        /** Looks up the constant at the given raw index. */
        public final WireCacheResultSource ofRaw(int raw) {
            // Returns null for a raw outside 0 to 3 rather than throwing, so the codec hands back
            // a null field for an unknown source.
            return ArraysKt.getOrNull(pigeonValues, raw);
        }
    }

public static final Companion Companion = new Companion();

    /** Static form of Companion.ofRaw, as Kotlin callers use it. */
    public static WireCacheResultSource ofRaw(int raw) {
        return Companion.ofRaw(raw);
    }
}
