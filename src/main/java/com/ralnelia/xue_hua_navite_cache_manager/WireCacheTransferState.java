package com.ralnelia.xue_hua_navite_cache_manager;

import unnamed.ff;
import unnamed.o60;
import unnamed.x8;

/**
 * Raw values equal the ordinals, and ofRaw looks up pigeonValues by raw. For example, raw 4 must
 * stay CANCELED on both sides.
 */
public enum WireCacheTransferState {
    STARTED(0),
    IN_PROGRESS(1),
    CACHE_HIT(2),
    COMPLETED(3),
    CANCELED(4),
    FAILED(5);

    private static final o60 ENTRIES = ff.q(values());
    /**
     * values() returns a new array on every call, so this copy is made once.
     */
    private static final WireCacheTransferState[] pigeonValues = values();

     private final int raw;
public static o60 getEntries() {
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
            return (WireCacheTransferState) x8.Z0(raw, pigeonValues);
        }
    }

public static final Companion Companion = new Companion();
}
