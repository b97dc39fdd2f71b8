/*
 * Each time the window insets change, copies the top and bottom system-bar insets into the sheet
 * and has the sheet redo its padding.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** The sheet's system-bar insets: stored, then the paddings are recomputed. */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final AlbumPickerSheet sheet;

    public InsetsListener(int kind, AlbumPickerSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        sheet.topInset = bars.top;
        sheet.bottomInset = bars.bottom;
        // Both values are stored first, so the padding pass sees a matching pair.
        sheet.applyInsetPadding();
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
