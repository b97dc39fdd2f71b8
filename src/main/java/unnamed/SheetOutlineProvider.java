/*
 * Gives the sheet a rounded outline whose rect reaches radius pixels past the view's bottom, so
 * only the top corners show rounded. For example, height 800 and radius 24 give a rect from 0 to
 * 824.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounds the sheet's top corners by outlineRadius (the bottom edge lies below the screen). */
public final class SheetOutlineProvider extends ViewOutlineProvider {
    public final AlbumPickerSheet sheet;

    public SheetOutlineProvider(AlbumPickerSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int radius = Math.round(sheet.outlineRadius);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, sheet.outlineRadius);
    }
}
