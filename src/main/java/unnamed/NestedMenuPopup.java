/*
 * Keeping both lets the listener later be removed from the same observer it was added to.
 */
package unnamed;

import android.view.ViewTreeObserver;

/** A cascading menu popup: the observer and layout listener it registered. */
public class NestedMenuPopup {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
