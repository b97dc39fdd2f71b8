/*
 * Reads a whole InputStream into one byte array by filling growing chunks kept in a deque, then
 * joining them with drainToArray. The static block only creates a NullOutputStream instance and
 * discards it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import com.google.common.primitives.Ints;

public abstract class ByteStreams {
    static {
        new NullOutputStream();
    }

    /**
     * Joins queued chunks into one array of totalLength bytes, taking chunks in order and copying
     * from each only what is still needed; a first chunk of exactly that length is returned as is,
     * and an empty deque gives an empty array.
     */
    public static byte[] drainToArray(ArrayDeque deque, int totalLength) {
        int min;
        if (deque.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) deque.remove();
        if (first.length == totalLength) {
            return first;
        }
        int remaining = totalLength - first.length;
        byte[] result = Arrays.copyOf(first, totalLength);
        while (remaining > 0) {
            byte[] next = (byte[]) deque.remove();
            min = Math.min(remaining, next.length);
            System.arraycopy(next, 0, result, totalLength - remaining, min);
            remaining -= min;
        }
        return result;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ArrayDeque deque = new ArrayDeque(20);
        // highestOneBit(0) is 0, so the first chunk is always 128 bytes; later chunks run 512,
        // 2048, 8192, then 16384 and on by doubling.
        int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;
        while (totalRead < 2147483639) {
            int chunkSize = Math.min(bufSize, 2147483639 - totalRead);
            byte[] chunk = new byte[chunkSize];
            deque.add(chunk);
            int offset = 0;
            while (offset < chunkSize) {
                int read = inputStream.read(chunk, offset, chunkSize - offset);
                if (read == -1) {
                    return drainToArray(deque, totalRead);
                }
                offset += read;
                totalRead += read;
            }
            // Chunks grow fourfold while small, then double.
            bufSize = Ints.saturatedCast((long) bufSize * (bufSize < 4096 ? 4 : 2));
        }
        // Once the 2147483639-byte cap is reached, any further byte means the data cannot fit in
        // one array.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return drainToArray(deque, 2147483639);
    }
}
