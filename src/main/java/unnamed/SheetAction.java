/*
 * Runs one of three sheet steps chosen by kind, so one Runnable class serves each posted step.
 */
package unnamed;

import android.view.View;

/** Sheet tasks: 1 hides the date bubble, 2 hides the confirm bar after its fade, 3 opens the sheet to its peek. */
public final class SheetAction implements Runnable {
    public final AlbumPickerSheet sheet;
    public final int kind;

    public SheetAction(AlbumPickerSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The 160 ms alpha animation runs first and GONE is set only at its end, so the
                // bubble fades out instead of vanishing.
                sheet.dateBubbleView.animate().alpha(0.0F).setDuration(160L).withEndAction(() -> sheet.dateBubbleView.setVisibility(View.GONE)).start();
                return;
            case 2:
                // Checked when the task runs, not when it is posted, so a selection made during
                // the fade keeps the bar shown.
                if (sheet.selectedItems.isEmpty()) {
                    sheet.bottomConfirmBar.setVisibility(View.GONE);
                }
                return;
            // Any kind other than 1 or 2 lands here.
            default:
                sheet.applyInsetPadding();
                sheet.animateSheetOffset(sheet.peekHeight, 300L, null);
        }
    }
}
