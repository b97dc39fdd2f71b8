/*
 * At position 0, while all-media is selected, the cell takes config.spanCount spans, so with
 * spanCount 3 the header fills its row. Every other cell takes one span.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/** The all-media header row spans the whole grid. */
public final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final AlbumPickerSheet sheet;

    public HeaderSpanLookup(AlbumPickerSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 && sheet.isAllMediaSelected() ? sheet.config.spanCount : 1;
    }
}
