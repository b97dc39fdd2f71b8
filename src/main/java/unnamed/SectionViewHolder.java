/*
 * Builds a fixed grid once, in the constructor. The row becomes vertical and gets two horizontal
 * lines, each holding spanCount - 1 equally weighted MediaCell views of height itemWidth. Every
 * cell is added to cells in row-major order, so index 0 is top-left and the second line starts at
 * index perRow.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The all-media header: the newest (spanCount - 1) * 2 items in two rows of larger cells. */
public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final AlbumPickerSheet controller;
    public final ArrayList<MediaCell> cells = new ArrayList<>();

    public SectionViewHolder(AlbumPickerSheet controller, LinearLayout row) {
        super(row);
        this.controller = controller;
        row.setOrientation(LinearLayout.VERTICAL);
        // Keeps at least one cell per line even when spanCount is 1 or less. For example,
        // spanCount 4 gives three cells per line, six in all.
        int perRow = Math.max(1, controller.config.spanCount - 1);
        for (int r = 0; r < 2; r++) {
            LinearLayout line = new LinearLayout(row.getContext());
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(-1, controller.itemWidth);
            lineLp.topMargin = r == 0 ? 0 : controller.itemSpacing;
            line.setLayoutParams(lineLp);
            for (int c = 0; c < perRow; c++) {
                MediaCell cell = new MediaCell(controller, row.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1.0F);
                // Spacing follows every cell except the last, so a line of three cells has two
                // gaps.
                lp.setMarginEnd(c < perRow - 1 ? controller.itemSpacing : 0);
                cell.setLayoutParams(lp);
                line.addView(cell);
                cells.add(cell);
            }
            row.addView(line);
        }
    }
}
