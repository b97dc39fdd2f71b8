/*
 * Abstract helper whose fields are read in different ways by different methods. One group iterates
 * a SlotArrayMap by slot index and checks for concurrent changes against a saved mod count.
 * readShort treats source as a ByteBuffer window. applyTo stores a tag on a View, checking the
 * source Class, and makes sure the view has an accessibility delegate. Subclasses supply how a tag
 * is read, compared and written.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class TaggedViewIterator {
    public int expectedModCount;
    public Object source;
    public int index;
    public int offset;

    public abstract Object getViewTag(View view);

    public abstract boolean shouldReplace(Object tag, Object value);

    public int readShort(int index) {
        // Here expectedModCount bounds the readable length; e.g. offset 4 and index 2 read the
        // short at byte 6, and an index at or beyond the bound gives 0.
        if (index < this.expectedModCount) {
            return ((ByteBuffer) this.source).getShort(this.offset + index);
        }
        return 0;
    }

    public TaggedViewIterator() {
        // Creates the shared pool with 28 only the first time any instance is built.
        if (PermissionCallbacks.pool == null) {
            PermissionCallbacks.pool = new PermissionCallbacks(28);
        }
    }

    public void checkForComodification() {
        if (((SlotArrayMap) this.source).modCount == this.expectedModCount) return;
        throw new ConcurrentModificationException();
    }

    public void skipRemoved() {
        do {
            int current = this.index;
            SlotArrayMap backedMap = (SlotArrayMap) this.source;
            // Stops at the end of the map or at the first slot whose key is not negative; negative
            // keys are passed over.
            if (current >= backedMap.size || backedMap.keys[current] >= 0) return;
            this.index = current + 1;
        } while (true);
    }

    public void applyTo(View view, Object tag) {
        // When the running SDK level is at least offset, the subclass writes the tag directly and
        // nothing else here runs.
        if (Build.VERSION.SDK_INT >= this.offset) {
            setViewTag(view, tag);
            return;
        }

        AccessibilityDelegateCompat delegate;
        Object prev;
        int ver = Build.VERSION.SDK_INT;
        int minVer = this.offset;

        if (ver >= minVer) {
            prev = getViewTag(view);
        } else {
            prev = view.getTag(this.index);
            // A tag stored under key index is used only if it is an instance of the Class held in
            // source; anything else counts as no tag.
            if (!((Class)this.source).isInstance(prev)) prev = null;
        }

        // The delegate is set up only when the tag changes, and before the new tag is written;
        // expectedModCount is passed as the change type to notify.
        if (shouldReplace(prev, tag)) {
            View.AccessibilityDelegate platformDelegate =
                    ViewCompatHolder.getAccessibilityDelegate(view);
            if (platformDelegate == null) {
                delegate = null;
            } else {
                // Unwraps a compat delegate's adapter, or wraps a plain delegate.
                delegate = ViewCompat.getAccessibilityDelegate(view);
            }

            ViewCompatHolder.setAccessibilityDelegate(
                    view,
                    delegate == null ? new AccessibilityDelegateCompat() : delegate
            );
            view.setTag(this.index, tag);
            ViewCompatHolder.notifyAccessibilityStateChanged(view, this.expectedModCount);
        }
    }

    public abstract void setViewTag(View v, Object value);

    public boolean hasNext() {
        // A valid check only after skipRemoved has moved index past negative-key slots.
        return this.index < ((SlotArrayMap) this.source).size;
    }

    public void remove() {
        SlotArrayMap map = (SlotArrayMap) this.source;
        checkForComodification();
        // offset holds the slot last returned, with -1 meaning none, so two removes in a row fail.
        if (this.offset != -1) {
            map.checkMutable();
            map.removeAt(this.offset);
            this.offset = -1;
            // Resyncing the count after its own removal keeps this iterator from throwing
            // ConcurrentModificationException on its next check.
            this.expectedModCount = map.modCount;
        } else {
            Preconditions.fail("Call next() before removing element from the iterator.");
        }

    }

    public TaggedViewIterator(int i) {}
}
