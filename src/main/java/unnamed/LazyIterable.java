/*
 * A Kotlin Sequence built from a source function and a transform function. Each call to iterator
 * creates a new LazyIterator and passes it this object.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class LazyIterable implements Sequence {
    public final Function0 source;
    public final Function1 transform;

    public LazyIterable(Function0 source, Function1 transform) {
        this.source = source;
        this.transform = transform;
    }

    public final Iterator iterator() {
        return new LazyIterator(this);
    }
}
