/*
 * Implements a map as two parallel arrays searched linearly, so lookups cost time proportional to
 * size. Keys occupy slots 0 to size-1 in insertion order. The value at the same index belongs to
 * each key. Every add, removal or clear increments modCount. Once readOnly is true, all mutators
 * throw. values() returns a view object over this map, and entrySet() returns a fresh snapshot of
 * positional entries.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Set;

/**
 * A map kept in parallel key and value arrays (values allocated on the first write), counting
 * its structural changes in modCount. Read-only once readOnly is set.
 */
public final class ArrayBackedMap extends AbstractMap {
    public Object[] keys;
    public Object[] values;
    public int size;
    public int modCount;
    public boolean readOnly;

    public ArrayBackedMap(int capacity) {
        this.keys = new Object[capacity];
    }

    public final void checkIsMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public final void ensureMutable() {
        checkIsMutable();
    }

    /**
     * Uses Objects.equals, so a null key is allowed and matches only null.
     */
    private int indexOfKey(Object key) {
        for (int i = 0; i < size; i++) {
            if (java.util.Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public final int indexOfValue(Object value) {
        for (int i = 0; values != null && i < size; i++) {
            if (java.util.Objects.equals(values[i], value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object put(Object key, Object value) {
        checkIsMutable();
        int index = indexOfKey(key);
        if (index < 0) {
            if (size == keys.length) {
                // Grows only when full, to at least 4 slots and then by doubling. A map created
                // with capacity 0 grows to 4 on the first put, then to 8 on the fifth.
                keys = Arrays.copyOf(keys, Math.max(4, size * 2));
            }
            index = size++;
            keys[index] = key;
            modCount++;
        }
        // Values are allocated lazily and kept at least as long as keys, so values[index] is
        // always in range after this step.
        if (values == null || values.length < keys.length) {
            values = values == null ? new Object[keys.length] : Arrays.copyOf(values, keys.length);
        }
        Object previous = values[index];
        values[index] = value;
        return previous;
    }

    @Override
    public Object get(Object key) {
        int index = indexOfKey(key);
        // Reads null when the value array has not been allocated yet, for example after clear().
        return index < 0 || values == null ? null : values[index];
    }

    @Override
    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object remove(Object key) {
        int index = indexOfKey(key);
        // The previous value is read before removeAt shifts the arrays; afterwards the index would
        // point at the next entry.
        Object previous = get(key);
        if (index >= 0) {
            removeAt(index);
        }
        return previous;
    }

    public final void removeAt(int index) {
        checkIsMutable();
        // Moves the tail left by one to keep slots contiguous. Removing index 1 of 4 moves entries
        // 2 and 3 into slots 1 and 2.
        System.arraycopy(keys, index + 1, keys, index, size - index - 1);
        if (values != null) {
            System.arraycopy(values, index + 1, values, index, size - index - 1);
            values[size - 1] = null;
        }
        keys[--size] = null;
        modCount++;
    }

    @Override
    public void clear() {
        checkIsMutable();
        Arrays.fill(keys, null);
        // Drops the value array entirely, so the next put allocates a new one at the current key
        // capacity.
        values = null;
        size = 0;
        modCount++;
    }

    @Override
    public java.util.Collection values() {
        return new MapValuesView(this);
    }

    @Override
    public Set entrySet() {
        // A new set is built on each call, in array order. Each entry holds only this map and its
        // position.
        java.util.LinkedHashSet entries = new java.util.LinkedHashSet();
        for (int i = 0; i < size; i++) {
            entries.add(new BackingMapEntry(this, i));
        }
        return entries;
    }
}
