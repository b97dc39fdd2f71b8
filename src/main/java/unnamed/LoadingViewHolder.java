package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one grid cell. */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public final MediaCell cell;

    public LoadingViewHolder(MediaCell cell) {
        super(cell);
        this.cell = cell;
    }
}
