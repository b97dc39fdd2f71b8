/*
 * Contract for a sink that takes PCM audio in chunks through write and is closed once through
 * finish.
 */
package unnamed;

import java.io.IOException;

/** Takes PCM bytes and closes the file they went to. */
public interface PcmFileSink {
    void write(int length, byte[] data) throws IOException;

    void finish();
}
