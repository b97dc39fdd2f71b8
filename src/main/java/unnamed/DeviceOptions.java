/*
 * Immutable holder of cast device option values, read back from a parcel through the shared
 * creator below. The class has no writing side of its own: only the creator builds instances,
 * through the eleven-argument constructor.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedParcelCreator kind 27: cast device options. */
public final class DeviceOptions {
    /**
     * Kind 27 is the number that selects this model inside TypedParcelCreator, so it must stay
     * unique among the creator's kinds.
     */
    public static final Parcelable.Creator<DeviceOptions> CREATOR = new TypedParcelCreator(27);
    public final int version;
    public final boolean first;
    public final boolean second;
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final boolean third;
    public final boolean fourth;
    public final boolean fifth;

    /**
     * Every argument is stored as given, with no null checks on the five strings.
     */
    public DeviceOptions(int version, boolean first, boolean second, String a, String b, String c, String d, String e, boolean third, boolean fourth, boolean fifth) {
        this.version = version;
        this.first = first;
        this.second = second;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
