/*
 * Numbers the cast connection states 0 to 4 for transport; getRaw gives the number and
 * Companion.ofRaw turns a received number back into a constant.
 */
package com.ralnelia.xue_hua_navite_video_player;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/*
 * Cast 连接状态的传输枚举。
 *
 */
public enum NativeCastState {
    UNAVAILABLE(0),
    NOT_CONNECTED(1),
    CONNECTING(2),
    CONNECTED(3),
    DISCONNECTING(4),
    ;
    public static final Companion Companion = new Companion(null);
    private static final EnumEntries ENTRIES;
    private static final NativeCastState[] pigeonValues;

    /*
     * 传输层枚举的整数索引。
     *
     */
    private final int raw;

    NativeCastState(int raw) {
        this.raw = raw;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getRaw() {
        return this.raw;
    }

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
        // Filled in the static initializer, so the array is ready before Companion.ofRaw can run.
        pigeonValues = values();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Indexes the declaration-order array, so raw must match position: 3 gives CONNECTED, and
         * 5 or any negative value gives null rather than an exception.
         */
        public final NativeCastState ofRaw(int raw) {
            return (NativeCastState) ArraysKt.getOrNull(NativeCastState.pigeonValues, raw);
        }
    }
}
