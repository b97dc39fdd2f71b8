package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfig extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new TypedParcelCreator(18);

    public final Profile options;

    public final boolean autoPlay;

    public final boolean loop;

    public final int[] trackIndices;

    public final int position;

    public final int[] groupIndices;

    public ParcelableConfig(Profile options, boolean autoPlay, boolean loop, int[] trackIndices, int position, int[] groupIndices) {
        this.options = options;
        this.autoPlay = autoPlay;
        this.loop = loop;
        this.trackIndices = trackIndices;
        this.position = position;
        this.groupIndices = groupIndices;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = ParcelFieldWriter.beginObjectHeader(dest, 20293);
        ParcelFieldWriter.writeParcelable(dest, 1, options, flags);
        ParcelFieldWriter.writeBoolean(dest, 2, autoPlay);
        ParcelFieldWriter.writeBoolean(dest, 3, loop);
        ParcelFieldWriter.writeIntArray(dest, 4, trackIndices);
        ParcelFieldWriter.writeInt(dest, 5, position);
        ParcelFieldWriter.writeIntArray(dest, 6, groupIndices);
        ParcelFieldWriter.finishObjectHeader(dest, size);
    }
}
