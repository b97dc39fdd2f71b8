/*
 * AbstractSequentialList builds get, set and the rest on listIterator, so get(i) walks i steps
 * through the backing iterator and maps only what it reaches.
 */
package unnamed;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

import com.google.common.base.Function;

/** A sequential list shown through function; its iterators map each element. */
public final class TransformingSequentialList extends AbstractSequentialList {
    public final List fromList;
    public final Function function;

    public TransformingSequentialList(List fromList, Function function) {
        this.fromList = fromList;
        this.function = function;
    }

    @Override
    public ListIterator listIterator(int index) {
        // Same wrapper as the random-access view, but with tag 0.
        return new MappedListIterator(this, fromList.listIterator(index), 0);
    }

    @Override
    public int size() {
        return fromList.size();
    }
}
