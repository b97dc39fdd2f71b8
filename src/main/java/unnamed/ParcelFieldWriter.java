/*
 * Thin static facade over SafeParcelWriter: callers bracket an object with beginObjectHeader and
 * finishObjectHeader, writing fields by id in between. Every nullable write passes false for
 * writing null, so a null string, binder, bundle, array, parcelable or list produces no field at
 * all rather than an empty marker. The private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/** Writes SafeParcel fields; null values are left out, as the readers default them. */
public final class ParcelFieldWriter {
    private ParcelFieldWriter() {
    }

    /** Starts an object (header id 20293) and returns the position finishObjectHeader needs. */
    public static int beginObjectHeader(Parcel parcel, int headerId) {
        // The returned start position must reach finishObjectHeader unchanged, since that is where
        // the object's size gets filled in.
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        // Call only after every field is written, or the recorded size leaves out the later
        // fields.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        SafeParcelWriter.writeInt(parcel, id, value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        SafeParcelWriter.writeLong(parcel, id, value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        SafeParcelWriter.writeBoolean(parcel, id, value);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        SafeParcelWriter.writeIBinder(parcel, id, value, false);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        SafeParcelWriter.writeBundle(parcel, id, value, false);
    }

    public static void writeIntArray(Parcel parcel, int id, int[] value) {
        SafeParcelWriter.writeIntArray(parcel, id, value, false);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        // flags is handed on to the nested object's writeToParcel.
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags) {
        // flags is handed on to each element's writeToParcel.
        SafeParcelWriter.writeTypedArray(parcel, id, value, flags, false);
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value) {
        SafeParcelWriter.writeTypedList(parcel, id, value, false);
    }
}
