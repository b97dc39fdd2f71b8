/*
 * Immutable pair of credential strings, filled by the shared TypedCreator with kind 13; the
 * constructor takes credentials first, then credentialsType.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 13: credentials (credentials, credentialsType). */
public final class Label {
    public static final Parcelable.Creator<Label> CREATOR = new TypedCreator(13);
    public final String credentials;
    public final String credentialsType;

    public Label(String credentials, String credentialsType) {
        this.credentials = credentials;
        this.credentialsType = credentialsType;
    }
}
