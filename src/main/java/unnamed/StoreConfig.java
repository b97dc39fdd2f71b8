/*
 * Store limits, with a default of 10 MiB in total (10485760 bytes) and 80 KiB per payload (81920
 * bytes).
 */
package unnamed;

/** Limits of the event store. */
public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(10L * 1024 * 1024, 80 * 1024);
    public final long maxStorageBytes;
    public final int maxPayloadBytes;

    public StoreConfig(long maxStorageBytes, int maxPayloadBytes) {
        this.maxStorageBytes = maxStorageBytes;
        this.maxPayloadBytes = maxPayloadBytes;
    }
}
