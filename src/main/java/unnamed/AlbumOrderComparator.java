/*
 * Sorts map entries whose values are lists by how many items each list holds.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Orders bucket entries (id to items) by item count, largest first. */
public final class AlbumOrderComparator implements Comparator<Object> {
    public final int kind;

    public AlbumOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // b's size comes first, so the order is descending: sizes 3 and 7 put the 7 first. Equal
        // sizes return 0, and a value that is not a List fails with ClassCastException.
        return Integer.compare(((List) ((Map.Entry) b).getValue()).size(), ((List) ((Map.Entry) a).getValue()).size());
    }
}
