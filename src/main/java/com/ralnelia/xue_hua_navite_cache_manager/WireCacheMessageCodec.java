/*
 * Encodes and decodes the cache API's own types for Flutter platform channels as a one-byte tag
 * followed by a standard-encoded payload. writeValue picks the tag from the object's class and
 * sends an enum as its raw number or a data class as its toList list; readValueOfType reverses
 * this by tag. Because list elements pass back through writeValue and readValue, nested entries
 * and enum fields inside a list are tagged too, so a decoded list already holds those objects when
 * the constructors cast them. Any other value falls through to StandardMessageCodec both ways.
 */
package com.ralnelia.xue_hua_navite_cache_manager;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Codec for the cache API: enums (tags 129-132) are sent as their raw value,
 * data classes (tags 133-139) as a list of their fields.
 */
public abstract class WireCacheMessageCodec extends StandardMessageCodec {

  /**
   * Called by the base codec for a type byte it does not handle itself; the cases compare against
   * byte casts because 129 and above are negative as a Java byte, for example 129 is -127.
   */
  @Override
  public final Object readValueOfType(byte type, ByteBuffer buffer) {
    switch (type) {
      case (byte)129: {
        // The payload is the raw number written by writeValue; a null payload gives a null enum,
        // and ofRaw gives null for a raw outside the enum's range.
        Object fieldRaw = (Long) readValue(buffer);
        Long fieldRawNumber = (fieldRaw == null) ? null : ((Number) fieldRaw).longValue();
        return (fieldRawNumber == null) ? null : WireCacheChecksumAlgorithm.Companion.ofRaw(fieldRawNumber.intValue());
      }
      case (byte)130: {
        Object fieldRaw = (Long) readValue(buffer);
        Long fieldRawNumber = (fieldRaw == null) ? null : ((Number) fieldRaw).longValue();
        return (fieldRawNumber == null) ? null : WireCacheEvictionPolicy.Companion.ofRaw(fieldRawNumber.intValue());
      }
      case (byte)131: {
        Object fieldRaw = (Long) readValue(buffer);
        Long fieldRawNumber = (fieldRaw == null) ? null : ((Number) fieldRaw).longValue();
        return (fieldRawNumber == null) ? null : WireCacheResultSource.Companion.ofRaw(fieldRawNumber.intValue());
      }
      case (byte)132: {
        Object fieldRaw = (Long) readValue(buffer);
        Long fieldRawNumber = (fieldRaw == null) ? null : ((Number) fieldRaw).longValue();
        return (fieldRawNumber == null) ? null : WireCacheTransferState.Companion.ofRaw(fieldRawNumber.intValue());
      }
      case (byte)133: {
        Object valueObj = readValue(buffer);
        // A payload that is not a list, including null, decodes to null instead of throwing.
        List<Object> values = (valueObj instanceof List) ? (List<Object>) valueObj : null;
        if (values == null) {
          return null;
        }
        // Fields are taken by position, so this order must match what
        // WireCacheManagerConfig.toList writes; a shorter list throws IndexOutOfBoundsException
        // and a wrong element type throws ClassCastException.
        return new WireCacheManagerConfig(
            (Long) values.get(0),
            (Long) values.get(1),
            (Long) values.get(2),
            (WireCacheEvictionPolicy) values.get(3),
            (String) values.get(4),
            (Long) values.get(5),
            (Long) values.get(6),
            (Long) values.get(7),
            (Map) values.get(8),
            (Boolean) values.get(9),
            (Boolean) values.get(10));
      }
      case (byte)134: {
        Object valueObj = readValue(buffer);
        List<Object> values = (valueObj instanceof List) ? (List<Object>) valueObj : null;
        if (values == null) {
          return null;
        }
        return new WireCacheRequest(
            (String) values.get(0),
            (String) values.get(1),
            (String) values.get(2),
            (String) values.get(3),
            (Map) values.get(4),
            (Long) values.get(5),
            (Boolean) values.get(6),
            (Boolean) values.get(7),
            (Boolean) values.get(8),
            (WireCacheChecksumAlgorithm) values.get(9),
            (String) values.get(10));
      }
      case (byte)135: {
        Object valueObj = readValue(buffer);
        List<Object> values = (valueObj instanceof List) ? (List<Object>) valueObj : null;
        if (values == null) {
          return null;
        }
        return new WireCacheEntry(
            (String) values.get(0),
            (String) values.get(1),
            (String) values.get(2),
            (Long) values.get(3),
            (Long) values.get(4),
            (Long) values.get(5),
            (Long) values.get(6),
            (Long) values.get(7),
            (String) values.get(8),
            (String) values.get(9),
            (String) values.get(10),
            (String) values.get(11),
            (String) values.get(12),
            (WireCacheChecksumAlgorithm) values.get(13),
            (Boolean) values.get(14));
      }
      case (byte)136: {
        Object valueObj = readValue(buffer);
        List<Object> values = (valueObj instanceof List) ? (List<Object>) valueObj : null;
        if (values == null) {
          return null;
        }
        // Element 0 can be cast to WireCacheEntry because it was written with tag 135 and already
        // decoded by the recursive readValue before this cast.
        return new WireCacheFetchResult(
            (WireCacheEntry) values.get(0),
            (WireCacheResultSource) values.get(1),
            (Long) values.get(2),
            (Long) values.get(3));
      }
      case (byte)137: {
        Object valueObj = readValue(buffer);
        List<Object> values = (valueObj instanceof List) ? (List<Object>) valueObj : null;
        if (values == null) {
          return null;
        }
        return new WireCacheProgressEvent(
            (String) values.get(0),
            (String) values.get(1),
            (WireCacheTransferState) values.get(2),
            (Long) values.get(3),
            (Long) values.get(4),
            (String) values.get(5),
            (String) values.get(6));
      }
      case (byte)138: {
        Object valueObj = readValue(buffer);
        List<Object> values = (valueObj instanceof List) ? (List<Object>) valueObj : null;
        if (values == null) {
          return null;
        }
        return new WireCacheStats(
            (Long) values.get(0),
            (Long) values.get(1),
            (Long) values.get(2),
            (Long) values.get(3),
            (Long) values.get(4),
            (String) values.get(5),
            (Long) values.get(6),
            (Long) values.get(7),
            (Long) values.get(8),
            (Map) values.get(9));
      }
      case (byte)139: {
        Object valueObj = readValue(buffer);
        List<Object> values = (valueObj instanceof List) ? (List<Object>) valueObj : null;
        if (values == null) {
          return null;
        }
        return new WireCachePlatformCapabilities(
            (String) values.get(0),
            (Boolean) values.get(1),
            (Boolean) values.get(2),
            (Boolean) values.get(3),
            (Boolean) values.get(4),
            (String) values.get(5),
            (String) values.get(6));
      }
      // Tags outside 129 to 139 go to the standard codec, which decodes its own built-in types.
      default:
        return super.readValueOfType(type, buffer);

    }
  }
  /**
   * Checks the concrete types in turn and writes the first match; each tag byte must pair with the
   * same case in readValueOfType or the value decodes as the wrong type.
   */
  @Override
  public final void writeValue(ByteArrayOutputStream stream, Object value) {
    if (value instanceof WireCacheChecksumAlgorithm) {
      // stream.write keeps only the low eight bits, so 129 goes out as the byte the reader matches
      // as (byte)129.
      stream.write(129);
      // The raw is boxed as a long so the standard codec writes a 64-bit value that the reader can
      // cast to Long; for example MD5 goes out as tag 129 then 1L.
      writeValue(stream, (long) ((WireCacheChecksumAlgorithm) value).getRaw());
    } else if (value instanceof WireCacheEvictionPolicy) {
      stream.write(130);
      writeValue(stream, (long) ((WireCacheEvictionPolicy) value).getRaw());
    } else if (value instanceof WireCacheResultSource) {
      stream.write(131);
      writeValue(stream, (long) ((WireCacheResultSource) value).getRaw());
    } else if (value instanceof WireCacheTransferState) {
      stream.write(132);
      writeValue(stream, (long) ((WireCacheTransferState) value).getRaw());
    } else if (value instanceof WireCacheManagerConfig) {
      stream.write(133);
      // The toList result is written as an ordinary list, and each element passes through this
      // method again, so enum and nested fields get their own tags.
      writeValue(stream, ((WireCacheManagerConfig) value).toList());
    } else if (value instanceof WireCacheRequest) {
      stream.write(134);
      writeValue(stream, ((WireCacheRequest) value).toList());
    } else if (value instanceof WireCacheEntry) {
      stream.write(135);
      writeValue(stream, ((WireCacheEntry) value).toList());
    } else if (value instanceof WireCacheFetchResult) {
      stream.write(136);
      writeValue(stream, ((WireCacheFetchResult) value).toList());
    } else if (value instanceof WireCacheProgressEvent) {
      stream.write(137);
      writeValue(stream, ((WireCacheProgressEvent) value).toList());
    } else if (value instanceof WireCacheStats) {
      stream.write(138);
      writeValue(stream, ((WireCacheStats) value).toList());
    } else if (value instanceof WireCachePlatformCapabilities) {
      stream.write(139);
      writeValue(stream, ((WireCachePlatformCapabilities) value).toList());
    } else {
      // Strings, numbers, lists, maps and null fall through here, and a type the standard codec
      // cannot encode makes it throw.
      super.writeValue(stream, value);
    }
  }
}
