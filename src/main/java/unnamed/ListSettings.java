/*
 * Immutable settings record set in one constructor call; the items list is kept as the same
 * object, so later changes made to it by whoever holds it show through.
 */
package unnamed;

import java.util.ArrayList;

/** SafeParcelable model read by TypedParcelCreator kind 14: list settings. */
public final class ListSettings {
    public final int type;
    public final boolean enabled;
    public final ArrayList<String> items;
    public final int limit;
    public final String name;
    public final boolean active;

    public ListSettings(int type, boolean enabled, ArrayList<String> items, int limit, String name, boolean active) {
        this.type = type;
        this.enabled = enabled;
        this.items = items;
        this.limit = limit;
        this.name = name;
        this.active = active;
    }
}
