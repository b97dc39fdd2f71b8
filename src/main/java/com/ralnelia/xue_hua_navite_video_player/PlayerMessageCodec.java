/*
 * Extends Flutter's StandardMessageCodec so the player's enums, requests and event records can
 * cross the platform channel. writeValue prefixes each known object with a one-byte tag from 129
 * to 140 and then writes its payload through writeValue again: an enum goes out as its raw long, a
 * record as the list from its toList. readValueOfType reverses this, matching the tag and
 * rebuilding the object from the decoded list by position. Anything untagged goes to the standard
 * codec, so both methods must keep the same tag for each type and the same field order for each
 * record.
 */
package com.ralnelia.xue_hua_navite_video_player;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerMessageCodec extends StandardMessageCodec {
    /*
     * 按自定义类型 ID 解码通过 Host Api 传递的自定义类型。
     *
     */
    @Override
    @Nullable
    public final Object readValueOfType(byte type, @NotNull ByteBuffer buffer) {
        // The tag arrives as a signed byte, so the 129 written for NativeAspectRatioMode reads
        // back as -127; likewise 130 through 140 become -126 through -116.
        if (type == -127) {
            // The payload was written as a long. A null payload gives null, and so does a number
            // with no matching enum position, since ofRaw returns null out of range, e.g. 5 here.
            Number value = (Long) this.readValue(buffer);
            return value == null ? null : NativeAspectRatioMode.Companion.ofRaw((int) value.longValue());
        } else if (type == -126) {
            Number value = (Long) this.readValue(buffer);
            return value == null ? null : NativeCastState.Companion.ofRaw((int) value.longValue());
        } else if (type == -125) {
            Number value = (Long) this.readValue(buffer);
            return value == null ? null : NativePlayerEventType.Companion.ofRaw((int) value.longValue());
        } else if (type == -124) {
            Object value = this.readValue(buffer);
            // A payload that is not a list, including null, decodes to null rather than failing; a
            // list that is too short, or has a field of the wrong type, still throws from get or
            // the cast.
            List fields = value instanceof List ? (List) value : null;
            if (fields == null) {
                return null;
            } else {
                // Fields are read by position in the order toList writes them: index 0 and the two
                // text slots are Strings, 3 is a Map and 4 a boxed Boolean, so each of these slots
                // may be null.
                Object rawUri = fields.get(0);
                String uri = (String) rawUri;
                String text1 = (String) fields.get(1);
                String text2 = (String) fields.get(2);
                Object rawMap = fields.get(3);
                Map map = (Map) rawMap;
                Object rawFlag = fields.get(4);
                Boolean flag = (Boolean) rawFlag;
                return new OpenMediaRequest(uri, text1, text2, map, flag);
            }
        } else if (type == -123) {
            Object value = this.readValue(buffer);
            List fields = value instanceof List ? (List) value : null;
            if (fields == null) {
                return null;
            } else {
                Object rawUri = fields.get(0);
                String uri = (String) rawUri;
                Object rawLong = fields.get(1);
                // Unboxing into a primitive long means a null in slot 1 throws
                // NullPointerException here rather than producing a request.
                long longValue = (Long) rawLong;
                String text = (String) fields.get(2);
                Object rawMap = fields.get(3);
                Map map = (Map) rawMap;
                return new DurationProbeRequest(uri, longValue, text, map);
            }
        } else if (type == -122) {
            Object value = this.readValue(buffer);
            List fields = value instanceof List ? (List) value : null;
            if (fields == null) {
                return null;
            } else {
                Object rawUri = fields.get(0);
                String uri = (String) rawUri;
                Object rawFirstLong = fields.get(1);
                // Slots 1 and 2 unbox to long and slot 3 to double, so a null in any of them
                // throws; the text slots 4 and 5 and the map in slot 6 may be null.
                long firstLong = (Long) rawFirstLong;
                Object rawSecondLong = fields.get(2);
                long secondLong = (Long) rawSecondLong;
                Object rawDouble = fields.get(3);
                double doubleValue = (Double) rawDouble;
                Object rawText = fields.get(4);
                String text = (String) rawText;
                String text2 = (String) fields.get(5);
                Object rawMap = fields.get(6);
                Map map = (Map) rawMap;
                return new CoverExtractRequest(uri, firstLong, secondLong, doubleValue, text, text2, map);
            }
        } else if (type == -121) {
            Object value = this.readValue(buffer);
            List fields = value instanceof List ? (List) value : null;
            if (fields == null) {
                return null;
            } else {
                Object rawText = fields.get(0);
                String text = (String) rawText;
                Object rawLong = fields.get(1);
                // The long and double slots unbox, so only the text in slot 0 may be null.
                long longValue = (Long) rawLong;
                Object rawDouble = fields.get(2);
                double doubleValue = (Double) rawDouble;
                return new CoverFrameData(text, longValue, doubleValue);
            }
        } else if (type == -120) {
            Object value = this.readValue(buffer);
            List fields = value instanceof List ? (List) value : null;
            if (fields == null) {
                return null;
            } else {
                Object rawBytes = fields.get(0);
                byte[] bytes = (byte[]) rawBytes;
                String text = (String) fields.get(1);
                return new SnapshotData(bytes, text);
            }
        } else if (type == -119) {
            Object value = this.readValue(buffer);
            List fields = value instanceof List ? (List) value : null;
            if (fields == null) {
                return null;
            } else {
                Object rawFlag = fields.get(0);
                // Slot 0 unboxes to a primitive boolean, so a null flag throws here, unlike
                // OpenMediaRequest, whose flag stays a nullable Boolean.
                boolean flag = (Boolean) rawFlag;
                Object rawFirstLong = fields.get(1);
                long firstLong = (Long) rawFirstLong;
                Object rawSecondLong = fields.get(2);
                long secondLong = (Long) rawSecondLong;
                String text = (String) fields.get(3);
                return new CacheConfigRequest(flag, firstLong, secondLong, text);
            }
        } else if (type == -118) {
            Object value = this.readValue(buffer);
            List fields = value instanceof List ? (List) value : null;
            if (fields == null) {
                return null;
            } else {
                Object rawUri = fields.get(0);
                String uri = (String) rawUri;
                String text1 = (String) fields.get(1);
                String text2 = (String) fields.get(2);
                Object rawMap = fields.get(3);
                Map map = (Map) rawMap;
                Object rawOptionalLong = fields.get(4);
                // Slot 4 stays a boxed Long and may be null, while slots 5 and 6 unbox and must be
                // present.
                Long optionalLong = (Long) rawOptionalLong;
                Object rawFirstLong = fields.get(5);
                long firstLong = (Long) rawFirstLong;
                Object rawSecondLong = fields.get(6);
                long secondLong = (Long) rawSecondLong;
                return new PrecacheRequest(uri, text1, text2, map, optionalLong, firstLong, secondLong);
            }
        } else if (type == -117) {
            Object value = this.readValue(buffer);
            List fields = value instanceof List ? (List) value : null;
            if (fields == null) {
                return null;
            } else {
                Object rawUri = fields.get(0);
                String uri = (String) rawUri;
                String text1 = (String) fields.get(1);
                String text2 = (String) fields.get(2);
                return new CacheEntryRequest(uri, text1, text2);
            }
        } else if (type == -116) {
            Object value = this.readValue(buffer);
            List fields = value instanceof List ? (List) value : null;
            if (fields == null) {
                return null;
            } else {
                Object rawEventType = fields.get(0);
                // Nested list elements go through this same method, so slots 0 and 7 already
                // arrive as enums decoded from tags 131 and 130 (read as -125 and -126) and need
                // only a cast; every slot here is boxed and may be null.
                NativePlayerEventType eventType = (NativePlayerEventType) rawEventType;
                Object rawNumber = fields.get(1);
                Long number = (Long) rawNumber;
                Object rawFlag = fields.get(2);
                Boolean flag = (Boolean) rawFlag;
                String text = (String) fields.get(3);
                Object rawFirstDouble = fields.get(4);
                Double firstDouble = (Double) rawFirstDouble;
                Object rawSecondDouble = fields.get(5);
                Double secondDouble = (Double) rawSecondDouble;
                Object rawSecondNumber = fields.get(6);
                Long secondNumber = (Long) rawSecondNumber;
                Object rawCastState = fields.get(7);
                NativeCastState castState = (NativeCastState) rawCastState;
                String text2 = (String) fields.get(8);
                return new PlayerEventData(eventType, number, flag, text, firstDouble, secondDouble, secondNumber, castState, text2);
            }
        } else {
            // Tags not listed above, including the standard codec's own, are decoded by the
            // superclass.
            return super.readValueOfType(type, buffer);
        }
    }

    /* 写入自定义类型的编码 ID 与数据。 */
    @Override
    public final void writeValue(@NotNull ByteArrayOutputStream stream, @Nullable Object value) {
        if (value instanceof NativeAspectRatioMode) {
            // The tag is written first and the payload second, recursively through this method;
            // the enum goes out as its raw index widened to long, e.g. STRETCH becomes tag 129
            // followed by long 2.
            stream.write(129);
            this.writeValue(stream, (long) ((NativeAspectRatioMode) value).getRaw());
        } else if (value instanceof NativeCastState) {
            stream.write(130);
            this.writeValue(stream, (long) ((NativeCastState) value).getRaw());
        } else if (value instanceof NativePlayerEventType) {
            stream.write(131);
            this.writeValue(stream, (long) ((NativePlayerEventType) value).getRaw());
        } else if (value instanceof OpenMediaRequest) {
            stream.write(132);
            // Records go out as their toList output, which the reader takes apart by index, so a
            // change to a record's field order must be matched in both toList and the
            // corresponding read branch.
            this.writeValue(stream, ((OpenMediaRequest) value).toList());
        } else if (value instanceof DurationProbeRequest) {
            stream.write(133);
            this.writeValue(stream, ((DurationProbeRequest) value).toList());
        } else if (value instanceof CoverExtractRequest) {
            stream.write(134);
            this.writeValue(stream, ((CoverExtractRequest) value).toList());
        } else if (value instanceof CoverFrameData) {
            stream.write(135);
            this.writeValue(stream, ((CoverFrameData) value).toList());
        } else if (value instanceof SnapshotData) {
            stream.write(136);
            this.writeValue(stream, ((SnapshotData) value).toList());
        } else if (value instanceof CacheConfigRequest) {
            stream.write(137);
            this.writeValue(stream, ((CacheConfigRequest) value).toList());
        } else if (value instanceof PrecacheRequest) {
            stream.write(138);
            this.writeValue(stream, ((PrecacheRequest) value).toList());
        } else if (value instanceof CacheEntryRequest) {
            stream.write(139);
            this.writeValue(stream, ((CacheEntryRequest) value).toList());
        } else if (value instanceof PlayerEventData) {
            // An enum inside this record's list re-enters this method and is written with its own
            // tag, which is how the reader gets slots 0 and 7 back as enums.
            stream.write(140);
            this.writeValue(stream, ((PlayerEventData) value).toList());
        } else {
            // Everything else, null and the standard types among them, uses the standard encoding.
            super.writeValue(stream, value);
        }
    }
}
