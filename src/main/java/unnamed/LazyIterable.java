package unnamed;

import java.util.Iterator;

public final class LazyIterable implements IterableSource {
    public final Callable0 source;
    public final BitmapCallback transform;

    public LazyIterable(Callable0 source, BitmapCallback transform) {
        this.source = source;
        this.transform = transform;
    }

    /**
     * Each call returns a new LazyIterator over this object's source and transform.
     */
    public final Iterator iterator() {
        return new LazyIterator(this);
    }
}
