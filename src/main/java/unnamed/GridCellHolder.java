/*
 * A ViewHolder whose item view is the MediaCell itself, kept typed so binding needs no casts.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one grid cell. */
public final class GridCellHolder extends RecyclerView.ViewHolder {
    public final MediaCell cell;

    public GridCellHolder(MediaCell cell) {
        super(cell);
        this.cell = cell;
    }
}
