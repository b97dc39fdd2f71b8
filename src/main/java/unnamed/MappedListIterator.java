/*
 * Wraps a ListIterator and passes each element it returns through the function of the list that
 * created it. mapKind picks how that list is cast: 0 treats it as a TransformingSequentialList,
 * any other value as a TransformingRandomAccessList. Position queries are forwarded unchanged, and
 * add and set are refused because a mapped value cannot be written back.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class MappedListIterator extends TransformedIterator implements ListIterator {
    public final int mapKind;
    public final AbstractList source;

    public MappedListIterator(AbstractList abstractList, ListIterator listIterator, int mapKind) {
        super(listIterator);
        this.mapKind = mapKind;
        this.source = abstractList;
    }

    @Override
    public final Object map(Object obj) {
        AbstractList abstractList = this.source;
        switch (this.mapKind) {
            case 0:
                // The cast must match the kind given at construction, or a ClassCastException is
                // thrown here.
                return ((TransformingSequentialList) abstractList).function.apply(obj);
            default:
                return ((TransformingRandomAccessList) abstractList).function.apply(obj);
        }
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        // The delegate is held as the base iterator type, so it is cast back to ListIterator for
        // backward moves.
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override
    public final Object previous() {
        // Going backward maps the element the same way next does.
        return map(((ListIterator) this.delegate).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
