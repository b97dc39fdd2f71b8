/*
 * Exposes one slot of an ArrayBackedMap as a mutable Map.Entry, reading the key and value straight
 * from the map's parallel arrays at a fixed index. The map's modCount is captured at construction,
 * and every read or write first checks it, so the entry fails fast once the map changes. Writes go
 * through the map's mutability check and create its values array on first use.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableMap;

public final class BackingMapEntry implements Map.Entry, KMutableMap.Entry {
    public final ArrayBackedMap backingMap;
    public final int expectedModCount;
    public final int index;

    public BackingMapEntry(ArrayBackedMap map, int index) {
        super();
        // getClass() acts as a null check, so a null map fails here rather than on first use.
        map.getClass();
        this.backingMap = map;
        this.index = index;
        this.expectedModCount = map.modCount;
    }

    public final void checkForComodification() {
        // Any change to modCount invalidates the entry, not only a change that touches this index.
        if (this.backingMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    public final boolean equals(Object obj) {
        // Compares with any Map.Entry using null-safe equality of key and value; together with
        // hashCode this keeps the Map.Entry contract.
        return obj instanceof Map.Entry && Intrinsics.areEqual(((Map.Entry)obj).getKey(), this.getKey()) && Intrinsics.areEqual(((Map.Entry)obj).getValue(), this.getValue());
    }

    public final Object getKey() {
        this.checkForComodification();
        return this.backingMap.keys[this.index];
    }

    public final Object getValue() {
        this.checkForComodification();
        Object[] values = this.backingMap.values;
        values.getClass();
        return values[this.index];
    }

    public final int hashCode() {
        Object key = this.getKey();
        int valueHash = 0;
        int keyHash = key == null ? 0 : key.hashCode();
        Object value = this.getValue();
        if (value != null) {
            valueHash = value.hashCode();
        }

        // A null key or value counts as 0; for key hash 5 and value hash 3 the result is 5 ^ 3 =
        // 6.
        return keyHash ^ valueHash;
    }

    public final Object setValue(Object newValue) {
        this.checkForComodification();
        ArrayBackedMap map = this.backingMap;
        map.checkIsMutable();
        Object[] values = map.values;
        // The values array is allocated lazily on the first write.
        if(values == null) {
            // Sized to keys.length so that every key index has a value slot.
            int capacity = map.keys.length;
            if(capacity < 0) {
                ErrorUtil.illegalArgument("capacity must be non-negative.");
                return null;
            }

            values = new Object[capacity];
            map.values = values;
        }

        // The old value is returned; right after the array is allocated it is null.
        Object previous = values[this.index];
        values[this.index] = newValue;
        return previous;
    }

    public final String toString() {
        return this.getKey() + "=" + this.getValue();
    }
}
