/*
 * Static helper for writing an IInterface into a Parcel as its binder.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

/** Parcel helpers for binder calls. */
public final class BinderParcel {
    private BinderParcel() {
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        // A null interface writes a null binder and never calls asBinder.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
