/*
 * Base for read-only map entries whose subclasses supply only getKey and getValue; setValue always
 * throws. equals and hashCode follow the Map.Entry contract, so an instance matches any entry with
 * equal key and value.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/** A read-only map entry: equality, hash and text come from getKey and getValue. */
public abstract class AbstractMapEntry implements Map.Entry {
    public AbstractMapEntry(int unused) {}

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Map.Entry && Objects.equals(getKey(), ((Map.Entry) obj).getKey())
                && Objects.equals(getValue(), ((Map.Entry) obj).getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        // A null key or value counts as 0, so key "a" with a null value hashes to "a".hashCode().
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
