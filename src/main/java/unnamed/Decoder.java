/*
 * The dequeue and queue methods may throw DecoderException; dequeueInputBuffer returns an untyped
 * Object while queueInputBuffer takes a TypedInputBuffer.
 */
package unnamed;

/** A decoder fed with input buffers that hands back output buffers. */
public interface Decoder {
    void setOutputStartTimeUs(long timeUs);

    Object dequeueInputBuffer() throws DecoderException;

    void queueInputBuffer(TypedInputBuffer inputBuffer) throws DecoderException;

    DecoderOutputBuffer dequeueOutputBuffer() throws DecoderException;

    void flush();

    void release();
}
