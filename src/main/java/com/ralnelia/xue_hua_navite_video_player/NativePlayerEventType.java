/*
 * Numbers the player event kinds 0 to 8 for transport; getRaw gives the number and Companion.ofRaw
 * turns a received number back into a constant.
 */
package com.ralnelia.xue_hua_navite_video_player;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/*
 * 播放器事件类型枚举，随 [PlayerEventData] 一起序列化。
 *
 */
public enum NativePlayerEventType {
    POSITION(0),
    BUFFERED(1),
    DURATION(2),
    PLAYING(3),
    BUFFERING(4),
    ERROR(5),
    COMPLETED(6),
    VIDEO_SIZE(7),
    CAST_STATE(8),
    ;
    public static final Companion Companion = new Companion(null);
    private static final EnumEntries ENTRIES;
    private static final NativePlayerEventType[] pigeonValues;

    /*
     * 当前枚举值的整数索引。
     *
     */
    private final int raw;

    NativePlayerEventType(int raw) {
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
         * Looks up by position in declaration order, so raw must equal each constant's index: 7
         * gives VIDEO_SIZE and 9 gives null. A constant inserted anywhere but the end would need
         * its raw value and every later raw value shifted to keep lookups right.
         */
        public final NativePlayerEventType ofRaw(int raw) {
            return (NativePlayerEventType) ArraysKt.getOrNull(NativePlayerEventType.pigeonValues, raw);
        }
    }
}
