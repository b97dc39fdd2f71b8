/*
 * RecyclerView adapter for the picker grid of an AlbumPickerSheet. When isAllMediaSelected is
 * true, position 0 is a header row (view type 0) that binds items from the start of currentItems.
 * The later positions are square cells that skip min(size, (spanCount - 1) * 2) items. Otherwise
 * every position is a plain cell. Sizes, spacing and column count come from the owner and its
 * PickerConfig.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PagedGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int viewType = 1;
    public final AlbumPickerSheet owner;

    public PagedGridAdapter(AlbumPickerSheet sharePopupController) {
        super();
        this.owner = sharePopupController;
    }

    @Override
    public final int getItemCount() {
        AlbumPickerSheet owner = this.owner;
        // With the header: max(0, size - min(size, (spanCount - 1) * 2)) + 1; e.g. 20 items with
        // spanCount 4 skip 6, giving 14 cells plus the header, 15. Without it there is one
        // position per item.
        return owner.isAllMediaSelected() ? Math.max(0, owner.currentItems.size() - (owner.isAllMediaSelected() ? Math.min(owner.currentItems.size(), (owner.config.spanCount - 1) * 2) : 0)) + 1 : owner.currentItems.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Only position 0, and only while the header is on, uses view type 0.
        return (this.owner.isAllMediaSelected() && i == 0) ? 0 : this.viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int i) {
        AlbumPickerSheet owner = this.owner;
        PickerConfig pickerConfig = owner.config;
        if (itemHolder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) itemHolder;
            ArrayList arrayList = sectionViewHolder.cells;
            int size = arrayList.size();
            for (int cellIndex = 0; cellIndex < size; cellIndex++) {
                ((MediaCell) arrayList.get(cellIndex)).bind((MediaItem) CollectionsKt.getOrNull(sectionViewHolder.controller.currentItems, cellIndex), cellIndex);
            }
            return;
        }
        if (itemHolder instanceof GridCellHolder) {
            // Maps a grid position to an item index past the header's items; e.g. spanCount 4 and
            // position 1 give 0 + 6 = 6.
            int index = !owner.isAllMediaSelected() ? i : i == 0 ? 0 : i - 1 + (owner.isAllMediaSelected() ? Math.min(owner.currentItems.size(), (pickerConfig.spanCount - 1) * 2) : 0);
            MediaItem mediaItem = (MediaItem) CollectionsKt.getOrNull(owner.currentItems, index);
            MediaCell cell = ((GridCellHolder) itemHolder).cell;
            // The column counts from the first grid cell, so the header does not shift it. The
            // last column gets no end margin; e.g. spanCount 4 puts spacing after columns 0 to 2.
            int column = (owner.isAllMediaSelected() ? i - 1 : i) % pickerConfig.spanCount;
            ViewGroup.LayoutParams layoutParams = cell.getLayoutParams();
            layoutParams.getClass();
            RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) layoutParams;
            itemLayoutParams.setMarginEnd(column < pickerConfig.spanCount - 1 ? owner.itemSpacing : 0);
            cell.setLayoutParams(itemLayoutParams);
            cell.bind(mediaItem, index);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AlbumPickerSheet owner = this.owner;
        Activity activity = owner.activity;
        if (i == 0) {
            int cellSize = owner.itemWidth;
            int cellSpacing = owner.itemSpacing;
            // The header is two cells tall plus one gap; e.g. width 100 and spacing 4 give 204,
            // and the row adds another 4 for the bottom padding, 208.
            int headerHeight = (cellSize * 2) + cellSpacing;
            LinearLayout linearLayout = new LinearLayout(activity);
            // Orientation 0 lays the header's children out horizontally.
            linearLayout.setOrientation(0);
            linearLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, headerHeight + cellSpacing));
            linearLayout.setPadding(0, 0, 0, owner.itemSpacing);
            return new SectionViewHolder(owner, linearLayout);
        }
        MediaCell cell = new MediaCell(owner, activity);
        int cellSize = owner.itemWidth;
        // Grid cells are square, itemWidth on each side, with the spacing as bottom margin.
        RecyclerView.LayoutParams itemLayoutParams = new RecyclerView.LayoutParams(cellSize, cellSize);
        itemLayoutParams.bottomMargin = owner.itemSpacing;
        cell.setLayoutParams(itemLayoutParams);
        return new GridCellHolder(cell);
    }
}
