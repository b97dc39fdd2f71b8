package unnamed;

/** One item of a batch: its index in the group and its ordinal. */
public final class BatchItem {
    public final int batchId;
    public final BatchRequest group;
    public final int index;
    public final BatchConfig config;
    public final int ordinal;
    public final String auth;
    public final String host;

    public BatchItem(int batchId, BatchRequest group, int index, BatchConfig config, int ordinal, String auth, String host) {
        this.batchId = batchId;
        this.group = group;
        this.index = index;
        this.config = config;
        this.ordinal = ordinal;
        this.auth = auth;
        this.host = host;
    }
}
