package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/** Collects batch items in order. */
public final class MetadataListBuilder {
    private final ArrayList<BatchItem> items = new ArrayList<>();

    public MetadataListBuilder add(BatchItem item) {
        items.add(item);
        return this;
    }

    public BatchItemList build() {
        return new BatchItemList(Collections.unmodifiableList(new ArrayList<>(items)));
    }
}
