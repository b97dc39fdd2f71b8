/*
 * Extends the raw List type, so elements are untyped Objects that callers cast.
 */
package unnamed;

import java.util.List;

/** A repeated field's list; grow gives a modifiable copy with room for capacity elements. */
public interface ItemList extends List {
    ItemList grow(int capacity);
}
