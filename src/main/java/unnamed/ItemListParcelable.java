package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class ItemListParcelable extends ParcelableBase {
    public static final Parcelable.Creator<ItemListParcelable> CREATOR = new TypedCreator(5);
    public final List items;

    public ItemListParcelable(ArrayList items) {
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        List list = this.items;
        // A null list is written as an empty list, so id 1 always holds a list.
        if (list == null) {
            list = ImmutableList.of();
        }
        // Written as a typed list of StatusInfo, the form CREATOR reads back.
        ParcelFieldWriter.writeTypedList(parcel, 1, list);
        ParcelFieldWriter.finishObjectHeader(parcel, header);
    }
}
