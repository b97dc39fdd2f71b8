/*
 * Walks a generated sequence one element ahead: hasNext computes and caches the next element, and
 * next hands it out and marks it consumed.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a LazyIterable: the first element comes from its source, each next one from its
 * transform of the previous one, until a null ends the sequence.
 */
public final class LazyIterator implements Iterator {
    private final LazyIterable sequence;
    private Object next;
    // -2: first element not computed yet, -1: next element not computed, 0: done, 1: next ready.
    private int state = -2;

    public LazyIterator(LazyIterable sequence) {
        this.sequence = sequence;
    }

    private void computeNext() {
        // Example: the source gives 1 and the transform adds one until 3, then returns null. The
        // elements are then 1, 2 and 3, and the fourth computation ends with state 0.
        next = state == -2 ? sequence.source.invoke() : sequence.transform.invoke(next);
        state = next == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (state < 0) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = -1;
        return next;
    }
}
