package com.torsavan.xue_hua_media_info_android;

import android.media.MediaDataSource;

/**
 * Adaptador somente leitura desde um array de bytes na memória até [android.media.MediaDataSource].
 */
  final class ByteArrayMediaDataSource extends MediaDataSource {
    private final byte[] data;

    public ByteArrayMediaDataSource(byte[] data) {
      this.data = data;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
      // A position at or past the end returns -1 as end of data. Below that, the int cast of
      // position cannot overflow.
      if (position >= data.length) return -1;
      int available = data.length - (int) position;
      int readCount = Math.min(size, available);
      // With 10 bytes, position 8 and size 4, two bytes are copied and 2 is returned.
      System.arraycopy(data, (int) position, buffer, offset, readCount);
      return readCount;
  }

    @Override
    public long getSize() {
      return data.length;
  }

    @Override
    public void close() {
      // No-op: nothing to release for a byte-array-backed source.
  }
}
