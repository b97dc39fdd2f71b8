/*
 * Holds a raw SparseArray of IntValue entries by int key; parcels build it through a CREATOR of
 * kind 20.
 */
package unnamed;

import android.os.Parcelable;
import android.util.SparseArray;

/** SafeParcelable model read by TypedParcelCreator kind 20: IntValue entries by key. */
public final class SparseValues {
    public static final Parcelable.Creator<SparseValues> CREATOR = new TypedParcelCreator(20);
    public final SparseArray values;

    public SparseValues(SparseArray values) {
        this.values = values;
    }
}
