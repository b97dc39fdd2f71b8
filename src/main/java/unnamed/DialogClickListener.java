/*
 * Handles a dialog button click by calling finish(true) on a dialog, in one of two modes chosen by
 * the constructor. Type 0 holds a ClosableDialog through a WeakReference, so the listener does not
 * keep the dialog alive and a click does nothing once it has been collected. Type 1 holds a
 * DialogScreen strongly and finishes that screen's dialog field.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public final Object target;

    public DialogClickListener(DialogScreen screen) {
        this.type = 1;
        this.target = screen;
    }

    public DialogClickListener(ClosableDialog dialog) {
        this.type = 0;
        this.target = new WeakReference(dialog);
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                Reference reference = (WeakReference) target;
                if (reference.get() != null) {
                    ((ClosableDialog) reference.get()).finish(true);
                }
                break;
            // Any type other than 0 is treated as a DialogScreen, and only the DialogScreen
            // constructor sets such a type.
            default:
                DialogScreen screen = (DialogScreen) target;
                screen.dialog.finish(true);
        }

    }
}
