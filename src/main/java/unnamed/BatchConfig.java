package unnamed;

/** Settings shared by the items of a batch. */
public final class BatchConfig {
}
