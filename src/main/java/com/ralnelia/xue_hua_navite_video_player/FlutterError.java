/*
 * Unchecked exception that carries an error code, a message and arbitrary details; getMessage
 * returns the stored message because none is passed to the superclass.
 */
package com.ralnelia.xue_hua_navite_video_player;

import kotlin.jvm.internal.DefaultConstructorMarker;

/*
 * 携带错误码、描述与附加数据的异常。
 *
 * 字段含义：
 *   code：     错误码。
 *   message：  错误描述。
 *   details：  任意附加数据。
 *
 */
public final class FlutterError extends RuntimeException {
    private final String code;
    private final Object details;

    private final String message;

    /**
     * Bit 2 of mask replaces message with null and bit 4 replaces details with null, so mask 6
     * keeps only code; other bits are ignored.
     */
    public FlutterError(String code, String message, Object details, int mask, DefaultConstructorMarker marker) {
        this(code, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : details);
    }

    public final String getCode() {
        return this.code;
    }

    public final Object getDetails() {
        return this.details;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public FlutterError(String code, String message, Object details) {
        super();
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
