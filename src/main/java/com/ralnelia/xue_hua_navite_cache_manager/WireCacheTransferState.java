/*
 * Lists the stages of a cache transfer reported in progress events; raw values 0 to 5 follow
 * declaration order, which ofRaw depends on.
 */
package com.ralnelia.xue_hua_navite_cache_manager;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WireCacheTransferState {
    STARTED(0),
    IN_PROGRESS(1),
    CACHE_HIT(2),
    COMPLETED(3),
    CANCELED(4),
    FAILED(5);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private static final WireCacheTransferState[] pigeonValues = values();

     private final int raw;
public static EnumEntries getEntries() {
        return ENTRIES;
    }

    WireCacheTransferState(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }

    public static final class Companion {
        private Companion() {}

        /** Looks up the constant at the given raw index. */
        public final WireCacheTransferState ofRaw(int raw) {
            // A raw of 5 yields FAILED while 6 or any negative value yields null; CACHE_HIT here
            // is raw 2, unlike the result-source constant of the same name, which is raw 0.
            return ArraysKt.getOrNull(pigeonValues, raw);
        }
    }

public static final Companion Companion = new Companion();

    /** Static form of Companion.ofRaw, as Kotlin callers use it. */
    public static WireCacheTransferState ofRaw(int raw) {
        return Companion.ofRaw(raw);
    }
}
