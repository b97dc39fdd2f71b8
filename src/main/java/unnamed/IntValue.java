/*
 * Immutable single int whose CREATOR is the shared TypedParcelCreator with kind 0.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedParcelCreator kind 0: one int. */
public final class IntValue {
    public static final Parcelable.Creator<IntValue> CREATOR = new TypedParcelCreator(0);
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
