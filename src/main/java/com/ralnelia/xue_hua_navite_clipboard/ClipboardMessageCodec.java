package com.ralnelia.xue_hua_navite_clipboard;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Tags 129 to 138 identify the Wire types. readValueOfType and writeValue must use the same tag
 * for each type, and every other value falls through to the base codec.
 */
public abstract class ClipboardMessageCodec extends StandardMessageCodec {
	@Override
	public final Object readValueOfType(byte type, ByteBuffer buffer) {
		switch (type) {
			case (byte) 129:
				Object instanceReadVal1 = this.readValue(buffer);
				// An enum travels as its raw value in a Long. The int cast truncates, and an
				// unknown raw decodes to null instead of failing.
				Long lResult = (Long) instanceReadVal1;
				if (lResult != null) {
					long lValue = lResult.longValue();
					return WireClipboardBuffer.Companion.ofRaw((int) lValue);
				}
				return null;
			case (byte) 130:
				Object instanceReadVal2 = this.readValue(buffer);
				Long lResult2 = (Long) instanceReadVal2;
				if (lResult2 != null) {
					long lValue2 = lResult2.longValue();
					return WireFileCopyMode.Companion.ofRaw((int) lValue2);
				}
				return null;
			case (byte) 131:
				Object instanceReadVal3 = this.readValue(buffer);
				Long lResult3 = (Long) instanceReadVal3;
				if (lResult3 != null) {
					long lValue3 = lResult3.longValue();
					return WireClipboardDetectedPattern.Companion.ofRaw((int) lValue3);
				}
				return null;
			case (byte) 132:
				Object vValue1 = this.readValue(buffer);
				List List1 = null;
				if (vValue1 instanceof List) {
					List1 = (List) vValue1;
				}
				if (List1 != null) {
					// Decoding is positional: each index must match the field order that toList
					// produces on the writing side. A payload that is not a List decodes to null.
					return new WireClipboardBufferTarget((WireClipboardBuffer) List1.get(0), (String) List1.get(1));
				}
				return null;
			case (byte) 133:
				Object vValue = this.readValue(buffer);
				List List = null;
				if (vValue instanceof List) {
					List = (List) vValue;
				}
				if (List != null) {
					return new WireCustomFormatEntry((String) List.get(0), (byte[]) List.get(1));
				}
				return null;
			case (byte) 134:
				Object vValue2 = this.readValue(buffer);
				List List2 = null;
				if (vValue2 instanceof List) {
					List2 = (List) vValue2;
				}
				if (List2 != null) {
					// Eleven fields at indices 0 to 10. A wrong element type throws
					// ClassCastException here, and a shorter list throws
					// IndexOutOfBoundsException.
					return new WireClipboardItem((String) List2.get(0), (String) List2.get(1),
							(byte[]) List2.get(2), (String) List2.get(3), (String) List2.get(4),
							(byte[]) List2.get(5), (String) List2.get(6), (List) List2.get(7),
							(WireFileCopyMode) List2.get(8), (Long) List2.get(9), (List) List2.get(10));
				}
				return null;
			case (byte) 135:
				Object vValue3 = this.readValue(buffer);
				List List3 = null;
				if (vValue3 instanceof List) {
					List3 = (List) vValue3;
				}
				if (List3 != null) {
					return new WireClipboardWriteOptions((WireClipboardBuffer) List3.get(0), (String) List3.get(1),
							(Boolean) List3.get(2), (Boolean) List3.get(3), (Boolean) List3.get(4),
							(Long) List3.get(5), (String) List3.get(6));
				}
				return null;
			case (byte) 136:
				Object vValue4 = this.readValue(buffer);
				List List4 = null;
				if (vValue4 instanceof List) {
					List4 = (List) vValue4;
				}
				if (List4 != null) {
					return new WireClipboardReadOptions((WireClipboardBuffer) List4.get(0), (String) List4.get(1),
							(String) List4.get(2), (List) List4.get(3), (String) List4.get(4));
				}
				return null;
			case (byte) 137:
				Object vValue5 = this.readValue(buffer);
				List List5 = null;
				if (vValue5 instanceof List) {
					List5 = (List) vValue5;
				}
				if (List5 != null) {
					// Thirteen fields: three Longs, eight Booleans, then two lists.
					return new WireClipboardMetadata((Long) List5.get(0), (Long) List5.get(1), (Long) List5.get(2),
							(Boolean) List5.get(3), (Boolean) List5.get(4), (Boolean) List5.get(5),
							(Boolean) List5.get(6), (Boolean) List5.get(7), (Boolean) List5.get(8),
							(Boolean) List5.get(9), (Boolean) List5.get(10),
							(List) List5.get(11), (List) List5.get(12));
				}
				return null;
			case (byte) 138:
				Object vValue6 = this.readValue(buffer);
				List RayArray = null;
				if (vValue6 instanceof List) {
					RayArray = (List) vValue6;
				}
				if (RayArray != null) {
					return new WireClipboardChangeEvent((WireClipboardBuffer) RayArray.get(0),
							(Long) RayArray.get(1), (Long) RayArray.get(2));
				}
				return null;
			default:
				// Tags outside 129 to 138 belong to the base codec.
				return super.readValueOfType(type, buffer);
		}
	}


	@Override
	public final void writeValue(ByteArrayOutputStream stream, Object value) {
		if (value instanceof WireClipboardBuffer) {
			// ByteArrayOutputStream.write keeps only the low 8 bits, so 129 is stored as 0x81. The
			// reader sees that byte as -127, which equals (byte) 129, the tag it switches on.
			stream.write(129);
			WireClipboardBuffer e1 = (WireClipboardBuffer) value;
			// Widened to long to match the reader, which casts the decoded value to Long.
			this.writeValue(stream, (long) e1.getRaw());
		} else if (value instanceof WireFileCopyMode) {
			stream.write(130);
			WireFileCopyMode e2 = (WireFileCopyMode) value;
			this.writeValue(stream, (long) e2.getRaw());
		} else if (value instanceof WireClipboardDetectedPattern) {
			stream.write(131);
			WireClipboardDetectedPattern e3 = (WireClipboardDetectedPattern) value;
			this.writeValue(stream, (long) e3.getRaw());
		} else if (value instanceof WireClipboardBufferTarget) {
			stream.write(132);
			// Compound types are sent as their toList form after the tag, which is the shape
			// readValueOfType rebuilds from.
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
			super.writeValue(stream, value);
		}
	}
}
