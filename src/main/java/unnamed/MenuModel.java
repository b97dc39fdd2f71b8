/*
 * Keeps every entry in items and derives the two filtered lists from them on demand.
 */
package unnamed;

import java.util.ArrayList;

/** A menu: its items split into action items and the rest, and the expanded item if any. */
public class MenuModel {
    public final ArrayList items = new ArrayList<>();
    public final ArrayList actionItems = new ArrayList<>();
    public final ArrayList nonActionItems = new ArrayList<>();
    public MenuEntry expandedItem;

    /** Splits the visible items into action and non-action items. */
    public void flagActionItems() {
        // Both lists are rebuilt from scratch, so they match items only as of the last call;
        // hidden entries land in neither.
        actionItems.clear();
        nonActionItems.clear();
        for (Object o : items) {
            MenuEntry item = (MenuEntry) o;
            if (!item.visible) {
                continue;
            }
            if (item.isAction) {
                actionItems.add(item);
            } else {
                nonActionItems.add(item);
            }
        }
    }
}
