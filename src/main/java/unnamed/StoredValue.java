/*
 * A pair of byte counts for the event store's storage use, both fixed at construction. StorageSize
 * adds nothing to it.
 */
package unnamed;

/** Storage use of the event store: current and maximum bytes. */
public class StoredValue {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StoredValue(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
