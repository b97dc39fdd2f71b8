/*
 * Immutable video width, height and HDR type, read by TypedParcelCreator kind 7; the constructor
 * stores them without any range checks.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedParcelCreator kind 7: video info: width, height, hdr type. */
public final class Extras {
    public static final Parcelable.Creator<Extras> CREATOR = new TypedParcelCreator(7);
    public final int width;
    public final int height;
    public final int hdrType;

    public Extras(int width, int height, int hdrType) {
        this.width = width;
        this.height = height;
        this.hdrType = hdrType;
    }
}
