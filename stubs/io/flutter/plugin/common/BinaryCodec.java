// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.common.BinaryCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Passes buffers through unchanged. */
public final class BinaryCodec implements MessageCodec<ByteBuffer> {
    public static final BinaryCodec INSTANCE = new BinaryCodec();

    private BinaryCodec() {}

    @Override
    public ByteBuffer encodeMessage(ByteBuffer message) {
        return message;
    }

    @Override
    public ByteBuffer decodeMessage(ByteBuffer message) {
        // Returns the same buffer; Flutter's INSTANCE copies it into a heap buffer.
        return message;
    }
}
