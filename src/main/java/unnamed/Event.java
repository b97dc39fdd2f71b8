/*
 * Immutable feature record that writes itself as a SafeParcelable object and is read back through
 * TypedCreator kind 17.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 17: feature (name, old version, version), ids 1 to 4. */
public final class Event extends ParcelableBase {
    public static final Parcelable.Creator<Event> CREATOR = new TypedCreator(17);
    public final String name;
    public final int oldVersion;
    public final long version;
    public final boolean active;

    public Event(String name, int oldVersion, long version, boolean active) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
        this.active = active;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here lets finishObjectHeader close the object, so every
        // field write must fall between these two calls.
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        // The reader matches fields by ids 1 to 4, so those ids must stay fixed even if the order
        // of the writes changes.
        ParcelFieldWriter.writeString(parcel, 1, name);
        ParcelFieldWriter.writeInt(parcel, 2, oldVersion);
        ParcelFieldWriter.writeLong(parcel, 3, version);
        ParcelFieldWriter.writeBoolean(parcel, 4, active);
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }
}
