package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

/** SafeParcelable model read by TypedCreator kind 25 (queue container metadata), filled field by field. */
public final class Snapshot {
    public static final Parcelable.Creator<Snapshot> CREATOR = new TypedCreator(25);
    public int entry;
    public String error;
    public ArrayList<Queue> req;
    public ArrayList<ImageSource> matrix;
    public double callback;
}
