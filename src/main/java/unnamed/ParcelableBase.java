/*
 * Supplies describeContents for its Parcelable subclasses, so each one only implements
 * writeToParcel and its CREATOR.
 */
package unnamed;

import android.os.Parcelable;

/** Base of the SafeParcelable classes: they write themselves in writeToParcel. */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
