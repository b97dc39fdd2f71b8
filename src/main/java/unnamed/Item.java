/*
 * Mutable queue description whose fields the creator sets one at a time, so fields the parcel
 * lacks keep the Java defaults: null, 0 or false.
 */
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

/** SafeParcelable model read by TypedCreator kind 26 (queue data), filled field by field. */
public final class Item {
    public static final Parcelable.Creator<Item> CREATOR = new TypedCreator(26);
    public String queueId;
    public String entity;
    public int queueType;
    public String name;
    public MediaQueueContainerMetadata containerMetadata;
    public int repeatMode;
    public ArrayList<Segment> items;
    public int startIndex;
    public long startTime;
    public boolean shuffle;
}
