package unnamed;

import android.os.Bundle;

public interface CodecQueue {
    void queueInputBuffer(int index, CryptoInfoHolder info, long timeUs, int flags);

    void queueInputBufferRange(int index, int size, long timeUs, int flags);

    void flush();

    void awaitPending();

    void setParameters(Bundle params);

    void shutdown();

    void start();
}
