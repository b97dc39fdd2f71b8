package com.ralnelia.xue_hua_navite_video_player;

import unnamed.ApiSetup;
import unnamed.ArrayAccess;
import unnamed.ConstructorMarker;
import unnamed.EnumEntryList;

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
    private static final EnumEntryList ENTRIES;
    private static final NativeCastState[] pigeonValues;

    /*
     * 传输层枚举的整数索引。
     *
     */
    private final int raw;

    NativeCastState(int raw) {
        this.raw = raw;
    }

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }

    public final int getRaw() {
        return this.raw;
    }

    static {
        ENTRIES = ApiSetup.enumEntries(values());
        pigeonValues = values();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker $constructor_marker) {
            this();
        }

        public final NativeCastState ofRaw(int raw) {
            return (NativeCastState) ArrayAccess.getOrNull(raw, NativeCastState.pigeonValues);
        }
    }
}
