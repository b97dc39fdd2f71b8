/*
 * Each operation comes in three forms: one that returns how much was done, a Fully form that takes
 * allowEnd and returns a boolean, and a void Fully form. Peeks keep their own position, which has
 * separate methods to advance it, reset it and read it.
 */
package unnamed;

import java.io.IOException;

/** Input read by an extractor (Media3's ExtractorInput, renamed): positions, reads, skips and peeks. */
public interface ByteInput {
    int read(byte[] buffer, int offset, int length) throws IOException;
    boolean readFully(byte[] buffer, int offset, int length, boolean allowEnd);
    void readFully(byte[] buffer, int offset, int length);
    int skip(int length);
    boolean skipFully(int length, boolean allowEnd);
    void skipFully(int length);
    int peek(byte[] buffer, int offset, int length);
    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEnd);
    void peekFully(byte[] buffer, int offset, int length);
    void advancePeekPosition(int length);
    void resetPeekPosition();
    long getPeekPosition();
    long getPosition();
    long getLength();
}
