/*
 * Lists the checksum choices the cache channel can carry; each raw integer equals the constant's
 * declaration index.
 */
package com.ralnelia.xue_hua_navite_cache_manager;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WireCacheChecksumAlgorithm {
    NONE(0),
    MD5(1),
    SHA256(2);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private static final WireCacheChecksumAlgorithm[] pigeonValues = values();

     private final int raw;
public static EnumEntries getEntries() {
        return ENTRIES;
    }

    WireCacheChecksumAlgorithm(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }

    public static final class Companion {
        private Companion() {}

        /** Looks up the constant at the given raw index. */
        public final WireCacheChecksumAlgorithm ofRaw(int raw) {
            // Looks up by array position, not by comparing raw, so raw must stay equal to the
            // index; a raw of 3 or -1 returns null instead of throwing.
            return ArraysKt.getOrNull(pigeonValues, raw);
        }
    }

public static final Companion Companion = new Companion();
}
