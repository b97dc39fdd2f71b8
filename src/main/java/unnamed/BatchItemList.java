package unnamed;

import java.util.List;

/** An unmodifiable list of batch items. */
public final class BatchItemList {
    public final List<BatchItem> items;

    public BatchItemList(List<BatchItem> items) {
        this.items = items;
    }
}
