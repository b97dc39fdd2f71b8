/*
 * Serializes the media-info plugin's two enums and nine record types for Flutter's standard
 * message channel by putting a one-byte tag from 129 to 139 ahead of each payload. writeValue
 * writes the tag and then either an enum's raw number as a long or a record's toList() list.
 * readValueOfType reads the payload and rebuilds the value through the type's Companion.ofRaw or
 * Companion.fromList. Any other value or tag is handled by StandardMessageCodec.
 */
package com.torsavan.xue_hua_media_info_android;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import io.flutter.plugin.common.StandardMessageCodec;

/** Codec que serializa os enums e classes de mensagens do plugin. */
  class MessagesPigeonCodec extends StandardMessageCodec {
  /**
   * The codec holds no state of its own, so separate instances encode and decode alike.
   */
  public MessagesPigeonCodec() {}

  @Override
      public Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
          // Enum tags read back the long that the writer emitted. A null payload, or a raw with no
          // matching constant, yields null. For example, tag 130 with 1 gives VIDEO, while tag 130
          // with 5 gives null.
          case (byte) 129:
            {
        Object value = readValue(buffer);
        return value != null
          ? SourceKindMessage.Companion.ofRaw(((Long) value).intValue())
          : null;
            }
          case (byte) 130:
            {
        Object value = readValue(buffer);
        return value != null
          ? MediaKindMessage.Companion.ofRaw(((Long) value).intValue())
          : null;
            }
      // Record tags pass the decoded list to the type's fromList. A payload that is not a List
      // decodes to null and never reaches fromList.
      case (byte) 131:
          {
        Object value = readValue(buffer);
        return value instanceof List ? MediaSourceMessage.Companion.fromList((List<Object>) value) : null;
          }
      case (byte) 132:
          {
        Object value = readValue(buffer);
        return value instanceof List ? PixelSizeMessage.Companion.fromList((List<Object>) value) : null;
          }
      case (byte) 133:
          {
        Object value = readValue(buffer);
        return value instanceof List ? GpsLocationMessage.Companion.fromList((List<Object>) value) : null;
          }
      case (byte) 134:
          {
        Object value = readValue(buffer);
        return value instanceof List ? MetadataTagMessage.Companion.fromList((List<Object>) value) : null;
          }
      case (byte) 135:
          {
        Object value = readValue(buffer);
        return value instanceof List ? PngTextChunkMessage.Companion.fromList((List<Object>) value) : null;
          }
      case (byte) 136:
          {
        Object value = readValue(buffer);
        return value instanceof List ? ImageMetadataMessage.Companion.fromList((List<Object>) value) : null;
          }
      case (byte) 137:
          {
        Object value = readValue(buffer);
        return value instanceof List ? VideoMetadataMessage.Companion.fromList((List<Object>) value) : null;
          }
      case (byte) 138:
          {
        Object value = readValue(buffer);
        return value instanceof List ? AudioMetadataMessage.Companion.fromList((List<Object>) value) : null;
          }
      case (byte) 139:
          {
        Object value = readValue(buffer);
        return value instanceof List ? MediaMetadataMessage.Companion.fromList((List<Object>) value) : null;
          }
          // Built-in types and unhandled tags go to the standard codec, so the tags above must not
          // collide with its own type bytes.
          default:
          return super.readValueOfType(type, buffer);
        }
    }

  @Override
      public void writeValue(ByteArrayOutputStream stream, Object value) {
        // The tag is written before the payload, matching the order in which readValueOfType reads
        // them. Enums are written as long so that the reader's Long cast holds.
        if (value instanceof SourceKindMessage) {
      stream.write(129);
      writeValue(stream, (long) ((SourceKindMessage) value).getRaw());
        } else if (value instanceof MediaKindMessage) {
      stream.write(130);
      writeValue(stream, (long) ((MediaKindMessage) value).getRaw());
        } else if (value instanceof MediaSourceMessage) {
      // Records are written as their toList list, and each element passes back through this
      // override. As a result, nested enums and records keep their own tags and are decoded by the
      // cases above.
      stream.write(131);
          writeValue(stream, ((MediaSourceMessage) value).toList());
        } else if (value instanceof PixelSizeMessage) {
      stream.write(132);
          writeValue(stream, ((PixelSizeMessage) value).toList());
        } else if (value instanceof GpsLocationMessage) {
      stream.write(133);
          writeValue(stream, ((GpsLocationMessage) value).toList());
        } else if (value instanceof MetadataTagMessage) {
      stream.write(134);
          writeValue(stream, ((MetadataTagMessage) value).toList());
        } else if (value instanceof PngTextChunkMessage) {
      stream.write(135);
          writeValue(stream, ((PngTextChunkMessage) value).toList());
        } else if (value instanceof ImageMetadataMessage) {
      stream.write(136);
          writeValue(stream, ((ImageMetadataMessage) value).toList());
        } else if (value instanceof VideoMetadataMessage) {
      stream.write(137);
          writeValue(stream, ((VideoMetadataMessage) value).toList());
        } else if (value instanceof AudioMetadataMessage) {
      stream.write(138);
          writeValue(stream, ((AudioMetadataMessage) value).toList());
        } else if (value instanceof MediaMetadataMessage) {
      stream.write(139);
          writeValue(stream, ((MediaMetadataMessage) value).toList());
        } else {
          // Strings, numbers, lists, maps and the other built-in types are written by the standard
          // codec.
          super.writeValue(stream, value);
        }
    }
}
