// Stand-in for a renamed part of Play services (not served).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes a parcelable behind a presence flag. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
