/*
 * Reads a ByteValueStore entry's first eight bytes as a big-endian long, returning -1 when there
 * is no entry.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface LongValueReader {
    public static long readLong(LongValueReader longValueReader) {
        byte[] bytes = (byte[]) ((ByteValueStore) longValueReader).values.get("");
        if (bytes != null) {
            return ByteBuffer.wrap(bytes).getLong();
        }
        return -1L;
    }
}
