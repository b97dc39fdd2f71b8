/*
 * Routes a tap on the sheet by kind. Kinds 1 and 5 share one action, and every kind not handled
 * (0, 3 or any other) just closes the sheet.
 */
package unnamed;

import android.view.View;

/** Sheet taps: 0 back, 1 grant permission, 2 the system picker row, 3 scrim, 4 confirm, 5 manage access. */
public final class SheetClickListener implements View.OnClickListener {
    public final AlbumPickerSheet sheet;
    public final int kind;

    public SheetClickListener(AlbumPickerSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
            case 5:
                sheet.manageAccessAction.call();
                return;
            case 2:
                // The pick goes on in the system picker, so the sheet's close answers nothing.
                sheet.confirmed = true;
                sheet.dismissWith(() -> {
                    // Opened inside dismissWith's callback, so the system picker comes up only
                    // when dismissWith calls back.
                    sheet.systemPickerLauncher.open();
                    return kotlin.Unit.INSTANCE;
                });
                return;
            case 4:
                sheet.confirmSelection();
                return;
            default:
                sheet.dismissWith(null);
        }
    }
}
