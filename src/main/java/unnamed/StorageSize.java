/*
 * The same two byte counts as StoredValue, under the event store's storage-size type.
 */
package unnamed;

/** Storage use of the event store (see StoredValue). */
public final class StorageSize extends StoredValue {
    public StorageSize(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        super(currentCacheSizeBytes, maxCacheSizeBytes);
    }
}
