/*
 * An immutable triple of floats; the public CREATOR lets Android rebuild instances from a Parcel,
 * and only the constructor sets the fields.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 14: three floats. */
public final class Vec3 {
    public static final Parcelable.Creator<Vec3> CREATOR = new TypedCreator(14);
    public final float x;
    public final float y;
    public final float z;

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
