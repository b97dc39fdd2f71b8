// Stand-in for the Cast SDK of Play services (not served): a Cast device and session model, no network.
package com.google.android.gms.cast;

import org.json.JSONObject;

/**
 * Stand-in for Play services Cast's MediaError (a media error reported by the receiver): Cast is not served. Holds what the app's parcel
 * creators pass to its constructor.
 */
public class MediaError {
    public final String type;
    public final long requestId;
    public final Integer detailedErrorCode;
    public final String reason;
    public final JSONObject customData;

    public MediaError(String type, long requestId, Integer detailedErrorCode, String reason, JSONObject customData) {
        this.type = type;
        this.requestId = requestId;
        this.detailedErrorCode = detailedErrorCode;
        this.reason = reason;
        this.customData = customData;
    }
}
