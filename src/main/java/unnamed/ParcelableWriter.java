/*
 * Writes an IInterface into a Parcel as its binder, so the other side can read it back with
 * readStrongBinder.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

/** Writes an interface's binder (or null) to a parcel. */
public final class ParcelableWriter {
    private ParcelableWriter() {
    }

    public static void write(Parcel parcel, IInterface value) {
        // A null interface writes a null binder instead of throwing.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
