/*
 * Presents an ArrayBackedMap's values as a live collection. Reads go straight to the map, and
 * removals change the map after ensureMutable has been called. Adding values is rejected, because
 * a value cannot be inserted without a key.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.markers.KMutableCollection;

public final class MapValuesView extends AbstractCollection implements Collection, KMutableCollection {
    public final ArrayBackedMap map;

    public MapValuesView(ArrayBackedMap mapBase) {
        this.map = mapBase;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        // getClass acts as a null check, so a null argument throws NullPointerException before
        // UnsupportedOperationException.
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        ArrayBackedMap arrayBackedMap = this.map;
        arrayBackedMap.getClass();
        // Kind 2 selects the iterator mode used for values.
        return new MapValueIterator(arrayBackedMap, 2);
    }

    @Override
    public final boolean remove(Object obj) {
        ArrayBackedMap arrayBackedMap = this.map;
        // Checked before the lookup, so a map that refuses changes fails even when the value is
        // absent.
        arrayBackedMap.ensureMutable();
        int indexOfValue = arrayBackedMap.indexOfValue(obj);
        if (indexOfValue < 0) {
            return false;
        }
        // Removes one entry, the one at the index that indexOfValue found, together with its key.
        arrayBackedMap.removeAt(indexOfValue);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        // AbstractCollection removes through the iterator, so mutability is checked up front.
        this.map.ensureMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        // Reads the map's size field directly.
        return this.map.size;
    }
}
