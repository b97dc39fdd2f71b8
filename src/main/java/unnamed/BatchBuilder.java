package unnamed;

/** Builds the list of items for one batch. */
public interface BatchBuilder {
    BatchItemList buildBatch(int batchId, BatchRequest transform, int[] ordinals);
}
