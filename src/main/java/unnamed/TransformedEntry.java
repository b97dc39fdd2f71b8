/*
 * Map entry view that passes the key through unchanged. The value is recomputed on every getValue
 * call by applying the transform to the underlying key and value.
 */
package unnamed;

import java.util.Map;

public final class TransformedEntry extends AbstractMapEntry {
    public final Map.Entry entry;
    public final EntryTransform transform;

    public TransformedEntry(Map.Entry entry, EntryTransform transform) {
        super(0);
        this.entry = entry;
        this.transform = transform;
    }

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        Object key = this.entry.getKey();
        Object value = this.entry.getValue();
        return this.transform.transform(key, value);
    }
}
