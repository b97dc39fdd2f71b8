package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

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
        int header = DownloadApi.beginHeader(parcel, 20293);
        List list = this.items;
        // A null list is written as ArrayItemList.EMPTY, so id 1 always holds a list.
        if (list == null) {
            int marker = ListBase.marker;
            list = ArrayItemList.EMPTY;
        }
        DownloadApi.writeList(parcel, 1, list);
        DownloadApi.finishHeader(parcel, header);
    }
}
