/*
 * Immutable record: entries and the flags first and second are set once, and the list is stored as
 * given, not copied.
 */
package unnamed;

import java.util.ArrayList;

/** SafeParcelable model read by TypedParcelCreator kind 11: list of DataEntry with two flags. */
public final class DataEntryGroup {
    public final ArrayList<DataEntry> entries;
    public final boolean first;
    public final boolean second;

    public DataEntryGroup(ArrayList<DataEntry> entries, boolean first, boolean second) {
        this.entries = entries;
        this.first = first;
        this.second = second;
    }
}
