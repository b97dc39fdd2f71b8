/*
 * Immutable parcelable record collected in lists by DataEntryGroup. Fields are stored as given, so
 * bytes and values share the caller's array and list.
 */
package unnamed;

import android.os.Parcelable;
import java.util.ArrayList;

/** SafeParcelable model read by TypedParcelCreator kind 10: named bytes with int values. */
public final class DataEntry {
    public static final Parcelable.Creator<DataEntry> CREATOR = new TypedParcelCreator(10);
    public final String name;
    public final byte[] bytes;
    public final ArrayList<Integer> values;

    public DataEntry(String name, byte[] bytes, ArrayList<Integer> values) {
        this.name = name;
        this.bytes = bytes;
        this.values = values;
    }
}
