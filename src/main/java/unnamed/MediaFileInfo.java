/*
 * An immutable parcelable record of a status, a name, a last-modified time, flags and a validity
 * flag, written field by field through ParcelFieldWriter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaFileInfo extends ParcelableBase {
    /**
     * The shared TypedCreator, given 0 here, is the creator Parcelable reading uses for this type.
     */
    public static final Parcelable.Creator<MediaFileInfo> CREATOR = new TypedCreator(0);
    public final int status;
    public final String name;
    /**
     * Written as a long under id 3, so a reader must read it back as a long.
     */
    public final long lastModified;
    public final int flags;
    public final boolean isValid;

    public MediaFileInfo(int status, String name, long lastModified, int flags, boolean isValid) {
        this.status = status;
        this.name = name;
        this.lastModified = lastModified;
        this.flags = flags;
        this.isValid = isValid;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written under ids 1 to 5 inside one header that finishObjectHeader closes. A reader
        // must use the same ids and types.
        int header = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeInt(parcel, 1, this.status);
        ParcelFieldWriter.writeString(parcel, 2, this.name);
        ParcelFieldWriter.writeLong(parcel, 3, this.lastModified);
        ParcelFieldWriter.writeInt(parcel, 4, this.flags);
        ParcelFieldWriter.writeBoolean(parcel, 5, this.isValid);
        ParcelFieldWriter.finishObjectHeader(parcel, header);
    }
}
