/*
 * List adapter over a menu's non-action items that hides the expanded item. syncSelection records
 * that item's index in checkedPosition, and getCount and getItem skip over that index.
 * notifyDataSetChanged reruns syncSelection before notifying, so the hidden slot follows the menu.
 * A view is inflated only when none is recycled, then filled through MenuItemView.initialize.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnelia.nice.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuListPresenter menu;
    /**
     * -1 means no item is hidden.
     */
    public int checkedPosition = -1;

    public MenuItemAdapter(MenuListPresenter menu) {
        super();
        this.menu = menu;
        syncSelection();
    }

    public final void syncSelection() {
        MenuModel menuModel = this.menu.menu;
        MenuEntry check = menuModel.expandedItem;
        if (check != null) {
            // flagActionItems runs before every read of nonActionItems in this adapter.
            menuModel.flagActionItems();
            ArrayList items = menuModel.nonActionItems;
            int count = items.size();
            for (int i = 0; i < count; i++) {
                // The match is by identity; if the expanded item is not in the list,
                // checkedPosition falls back to -1.
                if (items.get(i) == check) {
                    this.checkedPosition = i;
                    return;
                }
            }
        }
        this.checkedPosition = -1;
    }

    @Override
    public final MenuEntry getItem(int position) {
        MenuListPresenter presenter = this.menu;
        presenter.getClass();
        MenuModel menuModel = presenter.menu;
        menuModel.flagActionItems();
        ArrayList items = menuModel.nonActionItems;
        // Positions at or after the hidden index shift up by one; e.g. with checkedPosition 2,
        // position 2 maps to item 3 and position 1 stays item 1.
        return (MenuEntry) items.get(this.checkedPosition >= 0 && position >= this.checkedPosition ? position + 1 : position);
    }

    @Override
    public final int getCount() {
        MenuListPresenter presenter = this.menu;
        presenter.getClass();
        MenuModel menuModel = presenter.menu;
        menuModel.flagActionItems();
        int count = menuModel.nonActionItems.size();
        if (this.checkedPosition < 0) {
            return count;
        }
        // One slot fewer, because the hidden item is left out.
        return count - 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.menu.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        MenuItemView itemView = (MenuItemView) convertView;
        MenuEntry item = getItem(position);
        itemView.initialize(item);
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        syncSelection();
        super.notifyDataSetChanged();
    }
}
