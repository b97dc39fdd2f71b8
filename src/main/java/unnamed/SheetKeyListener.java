/*
 * Takes the back key on the sheet dialog and consumes both its down and up events, closing only on
 * the up, so one press closes once. Other keys return false and get the default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back closes the sheet with its slide-out. */
public final class SheetKeyListener implements DialogInterface.OnKeyListener {
    public final AlbumPickerSheet sheet;
    public final int kind;

    public SheetKeyListener(AlbumPickerSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            sheet.dismissWith(null);
        }
        return true;
    }
}
