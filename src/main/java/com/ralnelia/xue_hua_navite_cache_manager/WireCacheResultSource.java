package com.ralnelia.xue_hua_navite_cache_manager;

import unnamed.ff;
import unnamed.o60;
import unnamed.x8;

/**
 * Raw values equal the ordinals, and ofRaw looks up pigeonValues by raw. Reordering constants
 * changes what every sent raw decodes to.
 */
public enum WireCacheResultSource {
    CACHE_HIT(0),
    REVALIDATED(1),
    NETWORK_DOWNLOAD(2),
    STALE_CACHE_FALLBACK(3);

    private static final o60 ENTRIES = ff.q(values());
    /**
     * values() returns a new array on every call, so this copy is made once.
     */
    private static final WireCacheResultSource[] pigeonValues = values();

     private final int raw;
public static o60 getEntries() {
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
            return (WireCacheResultSource) x8.Z0(raw, pigeonValues);
        }
    }

public static final Companion Companion = new Companion();
}
