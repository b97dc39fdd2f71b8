/*
 * Catches the back key on the preview dialog so that one press closes it once; other keys go on to
 * normal handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back closes the preview with its fade. */
public final class KeyListener implements DialogInterface.OnKeyListener {
    public final PhotoPreviewDialog dialog;
    public final int kind;

    public KeyListener(PhotoPreviewDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismissAnimated(null);
        }
        // Both the down and the up back events are consumed, so the dialog's default back handling
        // never runs; only the up event dismisses.
        return true;
    }
}
