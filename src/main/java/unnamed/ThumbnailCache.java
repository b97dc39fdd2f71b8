/*
 * One static byte-bounded LRU map shared by every instance, so clear on any instance empties it
 * for all.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The thumbnails decoded for the media sheet; cleared when the sheet closes. */
public final class ThumbnailCache {
    /**
     * Capacity is counted in bytes because sizeOf charges each bitmap its byte count; a 1000x1000
     * ARGB_8888 bitmap uses 4,000,000 of the 32 MiB.
     */
    static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public void clear() {
        CACHE.evictAll();
    }
}
