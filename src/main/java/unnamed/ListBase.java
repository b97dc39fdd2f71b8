/*
 * Backs repeated fields with an ArrayList whose overridden mutators check an immutable flag first
 * and throw UnsupportedOperationException once it is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** The list behind repeated fields; EMPTY is shared and immutable. */
public class ListBase extends ArrayList implements IntList {
    public static final ListBase EMPTY = new ListBase(0);

    static {
        // The flag is set after construction because the constructor leaves it false; until this
        // line runs, EMPTY would accept writes.
        EMPTY.immutable = true;
    }

    public boolean immutable;

    public ListBase(int capacity) {
        super(capacity);
    }

    @Override
    public ItemList grow(int capacity) {
        // The new capacity is never below the current size, and the copy starts mutable even when
        // copied from EMPTY; for example, EMPTY.grow(10) gives an empty writable list with room
        // for 10.
        ListBase copy = new ListBase(Math.max(capacity, size()));
        copy.addAll(this);
        return copy;
    }

    private void checkMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(Object element) {
        checkMutable();
        return super.add(element);
    }

    @Override
    public void add(int index, Object element) {
        checkMutable();
        super.add(index, element);
    }

    @Override
    public boolean addAll(Collection elements) {
        checkMutable();
        return super.addAll(elements);
    }

    @Override
    public Object set(int index, Object element) {
        checkMutable();
        return super.set(index, element);
    }

    @Override
    public Object remove(int index) {
        checkMutable();
        return super.remove(index);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }
}
