package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

/**
 * Persists cache entries. Writes throw IOException, while corruption checks and flushes throw
 * StoreException.
 */
public interface CacheSerializer {
    void setLimit(long limit);

    void updateEntry(CachedContent content, boolean flag);

    void removeEntry(CachedContent content);

    void writeEntries(HashMap entries) throws IOException;

    void writeSparseEntries(HashMap entries, SparseArray ids) throws IOException;

    void writeMetadata(HashMap entries) throws IOException;

    boolean isCorrupt() throws StoreException;

    void flushData() throws StoreException;
}
