/*
 * Value object whose equality covers both the encoding and the byte contents.
 */
package unnamed;

import java.util.Arrays;

/** An event's payload bytes and their encoding. */
public final class EventPayload {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public EventPayload(PayloadEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares the bytes by content, so two separate arrays holding equal bytes
        // are equal.
        return o instanceof EventPayload && encoding.equals(((EventPayload) o).encoding) && Arrays.equals(bytes, ((EventPayload) o).bytes);
    }

    @Override
    public int hashCode() {
        // Combines the encoding hash with the content hash of the bytes, which keeps it consistent
        // with equals.
        return encoding.hashCode() * 1000003 ^ Arrays.hashCode(bytes);
    }
}
