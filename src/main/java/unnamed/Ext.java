/*
 * Immutable pair of an ad tag URL and an ads response, read by TypedParcelCreator kind 6; either
 * string may be null, since nothing checks them.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedParcelCreator kind 6: ads request (tag url, response). */
public final class Ext {
    public static final Parcelable.Creator<Ext> CREATOR = new TypedParcelCreator(6);
    public final String adTagUrl;
    public final String adsResponse;

    public Ext(String adTagUrl, String adsResponse) {
        this.adTagUrl = adTagUrl;
        this.adsResponse = adsResponse;
    }
}
