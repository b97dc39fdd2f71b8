/*
 * Interface for feeding input buffers to a codec, either plain or with CryptoInfo, and for
 * starting, flushing, configuring and shutting it down.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

public interface CodecQueue {
    void queueInputBuffer(int index, CryptoInfo info, long timeUs, int flags);

    void queueInputBufferRange(int index, int size, long timeUs, int flags);

    void flush();

    void awaitPending();

    void setParameters(Bundle params);

    void shutdown();

    void start();
}
