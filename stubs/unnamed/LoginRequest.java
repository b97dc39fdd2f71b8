// Stand-in for a renamed part of Play services (not served).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A login request sent to the login service. */
public class LoginRequest implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
