/*
 * Declares the storage operations for cache entries held as CachedContent. These cover updating or
 * removing one entry, writing whole maps of entries (with or without a SparseArray of ids),
 * writing metadata, setting a limit, checking for corruption and flushing.
 */
package unnamed;

import android.util.SparseArray;

import androidx.media3.database.DatabaseIOException;

import java.io.IOException;
import java.util.HashMap;

/**
 * Persists cache entries. Writes throw IOException, while corruption checks and flushes throw
 * DatabaseIOException.
 */
public interface CacheSerializer {
    void setLimit(long limit);

    void updateEntry(CachedContent content, boolean flag);

    void removeEntry(CachedContent content);

    void writeEntries(HashMap entries) throws IOException;

    void writeSparseEntries(HashMap entries, SparseArray ids) throws IOException;

    void writeMetadata(HashMap entries) throws IOException;

    boolean isCorrupt() throws DatabaseIOException;

    void flushData() throws DatabaseIOException;
}
