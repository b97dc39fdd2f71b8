package unnamed;

/** Makes batch list builders. */
public final class MetadataFactory {
    private MetadataFactory() {}

    public static MetadataListBuilder create() {
        return new MetadataListBuilder();
    }
}
