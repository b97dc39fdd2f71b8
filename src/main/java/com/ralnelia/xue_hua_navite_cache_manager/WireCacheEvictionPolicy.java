package com.ralnelia.xue_hua_navite_cache_manager;

import unnamed.ff;
import unnamed.o60;
import unnamed.x8;

/**
 * Raw values equal the ordinals, and ofRaw looks up pigeonValues by raw. Keep that match when
 * adding policies, or decoding shifts.
 */
public enum WireCacheEvictionPolicy {
    LRU(0),
    LFU(1),
    FIFO(2),
    TTL_ONLY(3);

    private static final o60 ENTRIES = ff.q(values());
    /**
     * values() returns a new array on every call, so this copy is made once.
     */
    private static final WireCacheEvictionPolicy[] pigeonValues = values();

     private final int raw;
public static o60 getEntries() {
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
            return (WireCacheEvictionPolicy) x8.Z0(raw, pigeonValues);
        }
    }

public static final Companion Companion = new Companion();
}
