/*
 * Holds the view tree observer and the global layout listener a popup registered on it.
 */
package unnamed;

import android.view.ViewTreeObserver;

/** A standard menu popup: the observer and layout listener it registered. */
public class SimpleMenuPopup {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
