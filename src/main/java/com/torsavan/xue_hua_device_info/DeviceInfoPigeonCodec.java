/*
 * Serializes the device-info plugin's four enums and five record types for Flutter's standard
 * message channel by putting a one-byte tag from 129 to 137 ahead of each payload. writeValue
 * writes the tag and then either an enum's raw number as a long or a record's toList() list.
 * readValueOfType reads the tag back and rebuilds the matching type from that payload. Every other
 * value and tag is passed to StandardMessageCodec. One shared instance backs encodeOrNull, which
 * turns a single value into a plain byte array.
 */
package com.torsavan.xue_hua_device_info;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import io.flutter.plugin.common.StandardMessageCodec;

/** Codec que serializa os enums e classes de mensagens do plugin. */
public abstract class DeviceInfoPigeonCodec extends StandardMessageCodec {
  /**
   * The class is abstract, so this instance is an empty anonymous subclass. Because both overrides
   * are final, it encodes exactly like any other subclass would.
   */
  private static final DeviceInfoPigeonCodec INSTANCE = new DeviceInfoPigeonCodec() {};

  /** The value's bytes in this codec, as the registrar hands them to Dart; null for null. */
  public static byte[] encodeOrNull(Object value) {
    // A null value returns null right away, so only non-null values reach encodeMessage.
    if (value == null) {
      return null;
    }
    ByteBuffer buffer = INSTANCE.encodeMessage(value);
    // encodeMessage leaves the buffer's position just past the written bytes, so position() gives
    // the byte count. flip then resets the position to zero and sets the limit to that count, so
    // get copies exactly those bytes.
    byte[] bytes = new byte[buffer.position()];
    buffer.flip();
    buffer.get(bytes);
    return bytes;
  }

  @Override
  public final Object readValueOfType(byte type, ByteBuffer buffer) {
    switch (type) {
      // For enum tags the payload is the long that writeValue emitted, so the Long cast holds. For
      // example, tag 129 with 0 gives ofRaw(0), which is CHARGING. A raw with no constant, such as
      // 9, gives null, and so does a null payload.
      case (byte) 129:
        {
          Object value = readValue(buffer);
          return value != null
              ? WireBatteryChargingState.Companion.ofRaw(((Long) value).intValue())
              : null;
        }
      case (byte) 130:
        {
          Object value = readValue(buffer);
          return value != null
              ? WireBatteryHealthStatus.Companion.ofRaw(((Long) value).intValue())
              : null;
        }
      case (byte) 131:
        {
          Object value = readValue(buffer);
          return value != null
              ? WireNetworkConnectionType.Companion.ofRaw(((Long) value).intValue())
              : null;
        }
      case (byte) 132:
        {
          Object value = readValue(buffer);
          return value != null
              ? WireStorageMediumType.Companion.ofRaw(((Long) value).intValue())
              : null;
        }
      // For record tags the payload must be a List; anything else decodes to null. Fields are read
      // by position, so these indices must follow the element order of the type's toList. A wrong
      // element type throws ClassCastException, and a list that is too short throws
      // IndexOutOfBoundsException.
      case (byte) 133:
        {
          Object value = readValue(buffer);
          List<Object> list = value instanceof List ? (List<Object>) value : null;
          if (list == null) {
            return null;
          }
          return new WireDeviceInfo(
              (String) list.get(0),
              (String) list.get(1),
              (String) list.get(2),
              (String) list.get(3),
              (String) list.get(4),
              (String) list.get(5),
              (String) list.get(6),
              (String) list.get(7));
        }
      case (byte) 134:
        {
          Object value = readValue(buffer);
          List<Object> list = value instanceof List ? (List<Object>) value : null;
          if (list == null) {
            return null;
          }
          // The nested readValue has already decoded elements 2 and 3 through tags 129 and 130, so
          // they arrive as enum constants rather than numbers.
          return new WireBatteryInfo(
              (Double) list.get(0),
              (Boolean) list.get(1),
              (WireBatteryChargingState) list.get(2),
              (WireBatteryHealthStatus) list.get(3),
              (String) list.get(4),
              (Boolean) list.get(5));
        }
      case (byte) 135:
        {
          Object value = readValue(buffer);
          List<Object> list = value instanceof List ? (List<Object>) value : null;
          if (list == null) {
            return null;
          }
          return new WireNetworkInfo(
              (String) list.get(0),
              (WireNetworkConnectionType) list.get(1),
              (String) list.get(2),
              (String) list.get(3),
              (String) list.get(4));
        }
      case (byte) 136:
        {
          Object value = readValue(buffer);
          List<Object> list = value instanceof List ? (List<Object>) value : null;
          if (list == null) {
            return null;
          }
          return new WireStorageInfo(
              (Long) list.get(0),
              (Long) list.get(1),
              (WireStorageMediumType) list.get(2),
              (String) list.get(3));
        }
      case (byte) 137:
        {
          Object value = readValue(buffer);
          List<Object> list = value instanceof List ? (List<Object>) value : null;
          if (list == null) {
            return null;
          }
          return new WireDisplayInfo(
              (Long) list.get(0),
              (Long) list.get(1),
              (Double) list.get(2),
              (Double) list.get(3));
        }
      // Tags not handled here, including the standard codec's built-in types, go to
      // StandardMessageCodec, so the tags above must not collide with its own type bytes.
      default:
        return super.readValueOfType(type, buffer);
    }
  }

  @Override
  public final void writeValue(ByteArrayOutputStream stream, Object value) {
    // Each branch writes the tag first because readValueOfType reads it before the payload. Enums
    // are written as long rather than int so that the reader's Long cast holds.
    if (value instanceof WireBatteryChargingState) {
      stream.write(129);
      writeValue(stream, (long) ((WireBatteryChargingState) value).getRaw());
    } else if (value instanceof WireBatteryHealthStatus) {
      stream.write(130);
      writeValue(stream, (long) ((WireBatteryHealthStatus) value).getRaw());
    } else if (value instanceof WireNetworkConnectionType) {
      stream.write(131);
      writeValue(stream, (long) ((WireNetworkConnectionType) value).getRaw());
    } else if (value instanceof WireStorageMediumType) {
      stream.write(132);
      writeValue(stream, (long) ((WireStorageMediumType) value).getRaw());
    } else if (value instanceof WireDeviceInfo) {
      // Records are written as their toList list. The standard codec writes each element back
      // through this override, so nested enums get their own tags.
      stream.write(133);
      writeValue(stream, ((WireDeviceInfo) value).toList());
    } else if (value instanceof WireBatteryInfo) {
      stream.write(134);
      writeValue(stream, ((WireBatteryInfo) value).toList());
    } else if (value instanceof WireNetworkInfo) {
      stream.write(135);
      writeValue(stream, ((WireNetworkInfo) value).toList());
    } else if (value instanceof WireStorageInfo) {
      stream.write(136);
      writeValue(stream, ((WireStorageInfo) value).toList());
    } else if (value instanceof WireDisplayInfo) {
      stream.write(137);
      writeValue(stream, ((WireDisplayInfo) value).toList());
    } else {
      super.writeValue(stream, value);
    }
  }
}
