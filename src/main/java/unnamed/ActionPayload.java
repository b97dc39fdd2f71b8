/*
 * Immutable holder: the constructor copies its six arguments into public final fields in the same
 * order. The public static CREATOR is where Android's Parcelable machinery finds the factory that
 * builds instances. clientMethodKey is a boxed Integer, so it can be null.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 9: connection result (status code, resolution, message). */
public final class ActionPayload {
    public static final Parcelable.Creator<ActionPayload> CREATOR = new TypedCreator(9);
    public final int versionCode;
    public final int statusCode;
    public final PendingIntent resolution;
    public final String message;
    public final Integer clientMethodKey;
    public final Bundle extras;

    public ActionPayload(int versionCode, int statusCode, PendingIntent resolution, String message, Integer clientMethodKey, Bundle extras) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
        this.clientMethodKey = clientMethodKey;
        this.extras = extras;
    }
}
