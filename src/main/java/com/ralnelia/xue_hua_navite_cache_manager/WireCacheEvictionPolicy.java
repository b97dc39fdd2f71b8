/*
 * Lists the eviction policies the cache channel can carry; each raw integer equals the constant's
 * declaration index, and the codec writes that raw and maps it back through ofRaw.
 */
package com.ralnelia.xue_hua_navite_cache_manager;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WireCacheEvictionPolicy {
    LRU(0),
    LFU(1),
    FIFO(2),
    TTL_ONLY(3);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private static final WireCacheEvictionPolicy[] pigeonValues = values();

     private final int raw;
public static EnumEntries getEntries() {
        return ENTRIES;
    }

    WireCacheEvictionPolicy(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }

    public static final class Companion {
        private Companion() {}

        /** Looks up the constant at the given raw index. */
        public final WireCacheEvictionPolicy ofRaw(int raw) {
            // Position lookup, so adding or reordering constants without keeping raw equal to the
            // index would decode the wrong policy; a raw of 4 returns null.
            return ArraysKt.getOrNull(pigeonValues, raw);
        }
    }

public static final Companion Companion = new Companion();

    /** Static form of Companion.ofRaw, as Kotlin callers use it. */
    public static WireCacheEvictionPolicy ofRaw(int raw) {
        return Companion.ofRaw(raw);
    }
}
