package unnamed;

/** A group of count items to be listed. */
public final class BatchRequest {
    public final int count;

    public BatchRequest(int count) {
        this.count = count;
    }
}
