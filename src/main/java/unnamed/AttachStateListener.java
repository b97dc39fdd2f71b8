/*
 * A view attach-state listener that runs one of three behaviours picked by kind, with
 * cleanupListener holding the object that behaviour needs. Kind 1 waits for attachment, then
 * unregisters itself from the target view and asks it to reapply window insets. Kind 0 and any
 * other kind act on detachment: each removes its popup's global layout listener from the popup's
 * tree observer and unregisters from the detached view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;
    /**
     * A View for kind 1, a NestedMenuPopup for kind 0 and a SimpleMenuPopup for any other kind;
     * the casts in the callbacks throw if it does not match.
     */
    public final Object cleanupListener;

    public AttachStateListener(int kind, Object cleanupListener) {
        this.kind = kind;
        this.cleanupListener = cleanupListener;
    }

    private final void ignoreMenuAttach(View view) {
    }

    private final void ignoreInsetsDetach(View view) {
    }

    private final void ignoreSubmenuAttach(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                View target = (View) this.cleanupListener;
                target.removeOnAttachStateChangeListener(this);
                target.requestApplyInsets();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                NestedMenuPopup nestedPopup = (NestedMenuPopup) this.cleanupListener;
                ViewTreeObserver nestedObserver = nestedPopup.treeObserver;
                if (nestedObserver != null) {
                    if (!nestedObserver.isAlive()) {
                        // A ViewTreeObserver that is no longer alive throws on listener changes,
                        // so the view's current observer is fetched and stored before the removal.
                        nestedPopup.treeObserver = view.getViewTreeObserver();
                    }
                    nestedPopup.treeObserver.removeGlobalOnLayoutListener(nestedPopup.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                return;
            default:
                SimpleMenuPopup simplePopup = (SimpleMenuPopup) this.cleanupListener;
                ViewTreeObserver simpleObserver = simplePopup.treeObserver;
                if (simpleObserver != null) {
                    if (!simpleObserver.isAlive()) {
                        // Same refresh of a dead observer as in kind 0, applied to the simple
                        // popup.
                        simplePopup.treeObserver = view.getViewTreeObserver();
                    }
                    simplePopup.treeObserver.removeGlobalOnLayoutListener(simplePopup.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
