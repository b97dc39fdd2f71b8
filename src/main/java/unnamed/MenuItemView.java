package unnamed;

import android.content.Context;
import android.widget.TextView;

/** A menu row showing its item's title. */
public class MenuItemView extends TextView {
    public MenuEntry item;

    public MenuItemView(Context context) {
        super(context);
    }

    public void initialize(MenuEntry item) {
        this.item = item;
        setText(item.title);
    }
}
