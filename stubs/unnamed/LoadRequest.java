// Stand-in for a renamed part of Play services (not served).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A load request sent to the load service. */
public class LoadRequest implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
