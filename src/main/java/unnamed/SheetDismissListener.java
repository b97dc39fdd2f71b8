/*
 * Runs when the sheet dialog closes. All pending handler work is removed first, so nothing queued
 * touches the closed sheet. Then the popup menu is closed and the result is sent, and the two
 * release tasks run even after a confirmed close.
 */
package unnamed;

import android.content.DialogInterface;

/** A sheet closed without confirming answers null; the thumbnails and the delegate's sheet are released. */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final AlbumPickerSheet sheet;

    public SheetDismissListener(AlbumPickerSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        sheet.handler.removeCallbacksAndMessages(null);
        if (sheet.popupMenu != null) {
            sheet.popupMenu.dismiss();
        }
        if (!sheet.confirmed) {
            sheet.resultListener.onResult(null);
        }
        new MediaQueryTask(sheet, 1).call();
        new MediaQueryTask(sheet, 3).call();
    }
}
