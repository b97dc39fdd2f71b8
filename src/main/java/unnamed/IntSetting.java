/*
 * Immutable single int; its CREATOR is the shared TypedParcelCreator set to kind 22.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedParcelCreator kind 22: one int setting. */
public final class IntSetting {
    public static final Parcelable.Creator<IntSetting> CREATOR = new TypedParcelCreator(22);
    public final int value;

    public IntSetting(int value) {
        this.value = value;
    }
}
