/*
 * Walks an ArrayBackedMap by position over its parallel key and value arrays. It fails fast when
 * the map's modCount moves on without this iterator.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates an ArrayBackedMap's values (kind 2) or keys (any other kind), with remove. */
public final class MapValueIterator implements Iterator {
    private final ArrayBackedMap map;
    private final int kind;
    private int index;
    private int last = -1;
    private int expectedModCount;

    public MapValueIterator(ArrayBackedMap map, int kind) {
        this.map = map;
        this.kind = kind;
        this.expectedModCount = map.modCount;
    }

    @Override
    public boolean hasNext() {
        return index < map.size;
    }

    @Override
    public Object next() {
        // Checked before hasNext, so a map changed elsewhere fails with
        // ConcurrentModificationException even at the end.
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        last = index++;
        // A null values array yields null at every position.
        return kind == 2 ? (map.values == null ? null : map.values[last]) : map.keys[last];
    }

    @Override
    public void remove() {
        if (last < 0) {
            throw new IllegalStateException();
        }
        map.removeAt(last);
        // Steps back so the next call reads the removed position again instead of skipping the
        // element that removeAt leaves there.
        index = last;
        last = -1;
        // Takes up the map's new count, so this iterator's own removal does not trip the check in
        // next.
        expectedModCount = map.modCount;
    }
}
