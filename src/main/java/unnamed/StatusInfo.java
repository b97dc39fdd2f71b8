/*
 * Immutable status entry carried in a parcel: the CREATOR of kind 1 reads it and writeToParcel
 * writes it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 1: status entry; CREATOR reads ids 1, 3, 4, 2 in constructor order. */
public final class StatusInfo extends ParcelableBase {
    public static final Parcelable.Creator<StatusInfo> CREATOR = new TypedCreator(1);
    public final int code;
    public final int state;
    public final int count;
    public final String message;

    public StatusInfo(int code, int state, int count, String message) {
        this.code = code;
        this.state = state;
        this.count = count;
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Opens the object header; the returned start position must reach finishObjectHeader so
        // the header can be completed after the fields.
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeInt(parcel, 1, code);
        // Fields are written in id order, so message goes second here even though it is the last
        // constructor argument.
        ParcelFieldWriter.writeString(parcel, 2, message);
        ParcelFieldWriter.writeInt(parcel, 3, state);
        ParcelFieldWriter.writeInt(parcel, 4, count);
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }
}
