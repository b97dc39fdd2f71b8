package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

/** SafeParcelable model read by TypedCreator kind 26 (queue data), filled field by field. */
public final class Item {
    public static final Parcelable.Creator<Item> CREATOR = new TypedCreator(26);
    public String headers;
    public String scope;
    public int token;
    public String type;
    public Snapshot target;
    public int type2;
    public ArrayList<Segment> events;
    public int entry;
    public long listener;
    public boolean spikeStable;
}
