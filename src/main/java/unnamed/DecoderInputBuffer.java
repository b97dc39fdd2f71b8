/*
 * Reusable input slot; clear resets flags and time and rewinds data, keeping its allocation.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Input of a decoder: data, time and flags (4 is end of stream). */
public class DecoderInputBuffer {
    public int flags;
    public long timeUs;
    public ByteBuffer data;

    public final boolean hasFlag(int flag) {
        // Every bit of flag must be set: with flags 5, hasFlag(4) is true and hasFlag(6) false.
        return (flags & flag) == flag;
    }

    public void clear() {
        flags = 0;
        timeUs = 0;
        if (data != null) {
            data.clear();
        }
    }
}
