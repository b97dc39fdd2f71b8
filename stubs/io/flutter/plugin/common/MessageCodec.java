// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.common.MessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    /** Encoded bytes are [0, position()) of the returned buffer; null for a null message. */
    ByteBuffer encodeMessage(T message);

    /** Decodes from the buffer's position to its limit; null for a null buffer. */
    T decodeMessage(ByteBuffer message);
}
