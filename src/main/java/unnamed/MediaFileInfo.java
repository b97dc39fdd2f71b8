package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable file record whose fields are written in order by writeToParcel.
 */
public final class MediaFileInfo extends ParcelableBase {
    public static final Parcelable.Creator<MediaFileInfo> CREATOR = new TypedCreator(0);
    public final int status;
    public final String name;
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
        // Fields are written under ids 1 to 5 inside one header that finishHeader closes. A reader
        // must use the same ids and types.
        int header = DownloadApi.beginHeader(parcel, 20293);
        DownloadApi.writeInt(parcel, 1, this.status);
        DownloadApi.writeString(parcel, 2, this.name);
        DownloadApi.writeLong(parcel, 3, this.lastModified);
        DownloadApi.writeInt(parcel, 4, this.flags);
        DownloadApi.writeBoolean(parcel, 5, this.isValid);
        DownloadApi.finishHeader(parcel, header);
    }
}
