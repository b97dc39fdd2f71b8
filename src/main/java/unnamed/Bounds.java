/*
 * Immutable holder of two Vec3 corners. It only stores them, and reading from a parcel is left to
 * its TypedCreator.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 15: pair of Vec3 corners. */
public final class Bounds {
    public static final Parcelable.Creator<Bounds> CREATOR = new TypedCreator(15);
    public final Vec3 min;
    public final Vec3 max;

    public Bounds(Vec3 min, Vec3 max) {
        this.min = min;
        this.max = max;
    }
}
