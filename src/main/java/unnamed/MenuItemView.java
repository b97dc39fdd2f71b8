/*
 * Keeps the MenuEntry it shows. initialize must run before the row is displayed, and only the
 * entry's title is copied into the view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.ListMenuItemView;

/** appcompat's list-menu row (the root of abc_list_menu_item_layout), showing its item's title. */
public class MenuItemView extends ListMenuItemView {
    public MenuEntry item;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(MenuEntry item) {
        this.item = item;
        setTitle(item.title);
    }
}
