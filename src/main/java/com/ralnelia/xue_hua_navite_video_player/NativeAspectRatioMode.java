package com.ralnelia.xue_hua_navite_video_player;

import unnamed.ApiSetup;
import unnamed.ArrayAccess;
import unnamed.ConstructorMarker;
import unnamed.EnumEntryList;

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
    private static final EnumEntryList ENTRIES;
    private static final NativeAspectRatioMode[] pigeonValues;

    /*
     * 当前枚举值的整数索引。
     *
     */
    private final int raw;

    NativeAspectRatioMode(int raw) {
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

        public final NativeAspectRatioMode ofRaw(int raw) {
            return (NativeAspectRatioMode) ArrayAccess.getOrNull(raw, NativeAspectRatioMode.pigeonValues);
        }
    }
}
