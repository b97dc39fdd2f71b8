/*
 * Immutable holder of a single boolean. Construction only stores the value, and reading from a
 * parcel is left to the shared TypedParcelCreator instance.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedParcelCreator kind 19: one boolean. */
public final class BooleanSetting {
    public static final Parcelable.Creator<BooleanSetting> CREATOR = new TypedParcelCreator(19);
    public final boolean value;

    public BooleanSetting(boolean value) {
        this.value = value;
    }
}
