/*
 * Gives each aspect-ratio mode a fixed integer for transport. getRaw reads that integer, and
 * Companion.ofRaw or the static ofRaw map an integer back by indexing the values array in
 * declaration order.
 */
package com.ralnelia.xue_hua_navite_video_player;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/*
 * 画面宽高比模式的传输枚举。
 *
 */
public enum NativeAspectRatioMode {
    FIT(0),
    FILL(1),
    STRETCH(2),
    ;
    public static final Companion Companion = new Companion(null);
    private static final EnumEntries ENTRIES;
    private static final NativeAspectRatioMode[] pigeonValues;

    /*
     * 当前枚举值的整数索引。
     *
     */
    private final int raw;

    NativeAspectRatioMode(int raw) {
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
        pigeonValues = values();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Looks up by array position rather than comparing raw, so it stays correct only while
         * each raw equals its constant's declaration index: 1 gives FILL, while 3 or -1 give null
         * instead of throwing.
         */
        public final NativeAspectRatioMode ofRaw(int raw) {
            return (NativeAspectRatioMode) ArraysKt.getOrNull(NativeAspectRatioMode.pigeonValues, raw);
        }
    }

    /** Static form of Companion.ofRaw, as Kotlin callers use it. */
    public static NativeAspectRatioMode ofRaw(int raw) {
        return Companion.ofRaw(raw);
    }
}
