/*
 * Extends Flutter's standard message codec with ten custom types, each marked by one tag byte from
 * 129 to 138. An enum is written as its tag followed by its raw number as a long. A data class is
 * written as its tag followed by the list its toList returns. Reading reverses this by casting
 * list elements by position. Because the standard codec sends each list element back through
 * writeValue and readValue, custom values nested inside those lists are tagged and decoded by
 * these same overrides.
 */
package com.ralnelia.xue_hua_navite_clipboard;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class ClipboardMessageCodec extends StandardMessageCodec {
	/**
	 * Called after the tag byte has been consumed. A known tag returns null when its payload is
	 * null or, for data classes, is not a list; unknown tags go to the standard codec.
	 */
	@Override
	public final Object readValueOfType(byte type, ByteBuffer buffer) {
		switch (type) {
			case (byte) 129:
				// A null payload yields null rather than an enum constant.
				Long bufferRaw = (Long) this.readValue(buffer);
				if (bufferRaw != null) {
					// The long is narrowed to int before lookup. ofRaw returns null for a number
					// outside the enum, so tag 129 followed by 7 decodes to null rather than
					// throwing.
					return WireClipboardBuffer.Companion.ofRaw((int) bufferRaw.longValue());
				}
				return null;
			case (byte) 130:
				Long copyModeRaw = (Long) this.readValue(buffer);
				if (copyModeRaw != null) {
					return WireFileCopyMode.Companion.ofRaw((int) copyModeRaw.longValue());
				}
				return null;
			case (byte) 131:
				Long patternRaw = (Long) this.readValue(buffer);
				if (patternRaw != null) {
					return WireClipboardDetectedPattern.Companion.ofRaw((int) patternRaw.longValue());
				}
				return null;
			case (byte) 132:
				Object bufferTargetValue = this.readValue(buffer);
				List targetFields = null;
				// Any payload that is not a list leaves the fields null, so this case returns null
				// instead of throwing.
				if (bufferTargetValue instanceof List) {
					targetFields = (List) bufferTargetValue;
				}
				if (targetFields != null) {
					// Element 0 is already a WireClipboardBuffer because its own tag 129 was
					// decoded through this method. A list shorter than two elements throws
					// IndexOutOfBoundsException.
					return new WireClipboardBufferTarget((WireClipboardBuffer) targetFields.get(0), (String) targetFields.get(1));
				}
				return null;
			case (byte) 133:
				Object entryValue = this.readValue(buffer);
				List entryFields = null;
				if (entryValue instanceof List) {
					entryFields = (List) entryValue;
				}
				if (entryFields != null) {
					return new WireCustomFormatEntry((String) entryFields.get(0), (byte[]) entryFields.get(1));
				}
				return null;
			case (byte) 134:
				Object itemValue = this.readValue(buffer);
				List itemFields = null;
				if (itemValue instanceof List) {
					itemFields = (List) itemValue;
				}
				if (itemFields != null) {
					// Eleven elements are read by fixed position, so their order must match what
					// the write side's toList produces. A wrong type at any index throws
					// ClassCastException.
					return new WireClipboardItem((String) itemFields.get(0), (String) itemFields.get(1),
							(byte[]) itemFields.get(2), (String) itemFields.get(3), (String) itemFields.get(4),
							(byte[]) itemFields.get(5), (String) itemFields.get(6), (List) itemFields.get(7),
							(WireFileCopyMode) itemFields.get(8), (Long) itemFields.get(9), (List) itemFields.get(10));
				}
				return null;
			case (byte) 135:
				Object writeOptionsValue = this.readValue(buffer);
				List writeOptionsFields = null;
				if (writeOptionsValue instanceof List) {
					writeOptionsFields = (List) writeOptionsValue;
				}
				if (writeOptionsFields != null) {
					return new WireClipboardWriteOptions((WireClipboardBuffer) writeOptionsFields.get(0), (String) writeOptionsFields.get(1),
							(Boolean) writeOptionsFields.get(2), (Boolean) writeOptionsFields.get(3), (Boolean) writeOptionsFields.get(4),
							(Long) writeOptionsFields.get(5), (String) writeOptionsFields.get(6));
				}
				return null;
			case (byte) 136:
				Object readOptionsValue = this.readValue(buffer);
				List readOptionsFields = null;
				if (readOptionsValue instanceof List) {
					readOptionsFields = (List) readOptionsValue;
				}
				if (readOptionsFields != null) {
					return new WireClipboardReadOptions((WireClipboardBuffer) readOptionsFields.get(0), (String) readOptionsFields.get(1),
							(String) readOptionsFields.get(2), (List) readOptionsFields.get(3), (String) readOptionsFields.get(4));
				}
				return null;
			case (byte) 137:
				Object metadataValue = this.readValue(buffer);
				List metadataFields = null;
				if (metadataValue instanceof List) {
					metadataFields = (List) metadataValue;
				}
				if (metadataFields != null) {
					// Thirteen positions in this order: three longs, eight booleans, then two
					// lists.
					return new WireClipboardMetadata((Long) metadataFields.get(0), (Long) metadataFields.get(1), (Long) metadataFields.get(2),
							(Boolean) metadataFields.get(3), (Boolean) metadataFields.get(4), (Boolean) metadataFields.get(5),
							(Boolean) metadataFields.get(6), (Boolean) metadataFields.get(7), (Boolean) metadataFields.get(8),
							(Boolean) metadataFields.get(9), (Boolean) metadataFields.get(10),
							(List) metadataFields.get(11), (List) metadataFields.get(12));
				}
				return null;
			case (byte) 138:
				Object eventValue = this.readValue(buffer);
				List eventFields = null;
				if (eventValue instanceof List) {
					eventFields = (List) eventValue;
				}
				if (eventFields != null) {
					return new WireClipboardChangeEvent((WireClipboardBuffer) eventFields.get(0),
							(Long) eventFields.get(1), (Long) eventFields.get(2));
				}
				return null;
			default:
				// Tags outside 129 to 138 fall through to the standard types.
				return super.readValueOfType(type, buffer);
		}
	}


	/**
	 * Custom types are tested before the fallback, since the standard codec rejects classes it
	 * does not know with IllegalArgumentException.
	 */
	@Override
	public final void writeValue(ByteArrayOutputStream stream, Object value) {
		if (value instanceof WireClipboardBuffer) {
			stream.write(129);
			// Example: WireClipboardBuffer.NAMED writes byte 129 and then the long 6. The cast to
			// long makes the standard codec store a Long, which is exactly what the read side
			// casts back to.
			this.writeValue(stream, (long) ((WireClipboardBuffer) value).getRaw());
		} else if (value instanceof WireFileCopyMode) {
			stream.write(130);
			this.writeValue(stream, (long) ((WireFileCopyMode) value).getRaw());
		} else if (value instanceof WireClipboardDetectedPattern) {
			stream.write(131);
			this.writeValue(stream, (long) ((WireClipboardDetectedPattern) value).getRaw());
		} else if (value instanceof WireClipboardBufferTarget) {
			stream.write(132);
			// The list goes back through this method, so enum elements inside it, such as the
			// buffer, get their own tag.
			this.writeValue(stream, ((WireClipboardBufferTarget) value).toList());
		} else if (value instanceof WireCustomFormatEntry) {
			stream.write(133);
			this.writeValue(stream, ((WireCustomFormatEntry) value).toList());
		} else if (value instanceof WireClipboardItem) {
			stream.write(134);
			this.writeValue(stream, ((WireClipboardItem) value).toList());
		} else if (value instanceof WireClipboardWriteOptions) {
			stream.write(135);
			this.writeValue(stream, ((WireClipboardWriteOptions) value).toList());
		} else if (value instanceof WireClipboardReadOptions) {
			stream.write(136);
			this.writeValue(stream, ((WireClipboardReadOptions) value).toList());
		} else if (value instanceof WireClipboardMetadata) {
			stream.write(137);
			this.writeValue(stream, ((WireClipboardMetadata) value).toList());
		} else if (value instanceof WireClipboardChangeEvent) {
			stream.write(138);
			this.writeValue(stream, ((WireClipboardChangeEvent) value).toList());
		} else {
			// Strings, numbers, lists, maps and other standard values are encoded by the base
			// codec.
			super.writeValue(stream, value);
		}
	}
}
