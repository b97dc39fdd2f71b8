/*
 * Maps lazily, one element per next call, and passes hasNext and remove straight through, so
 * removal changes the delegate's source.
 */
package unnamed;

import java.util.Iterator;

/** An iterator that hands out map(element) for each element of delegate. */
public abstract class TransformedIterator implements Iterator {
    public final Iterator delegate;

    public TransformedIterator(Iterator delegate) {
        // getClass() throws NullPointerException on null, rejecting a missing delegate at
        // construction.
        delegate.getClass();
        this.delegate = delegate;
    }

    public abstract Object map(Object element);

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return map(delegate.next());
    }

    @Override
    public final void remove() {
        delegate.remove();
    }
}
