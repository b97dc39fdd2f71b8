/*
 * Immutable value whose four fields are set once in the constructor; unparceling goes through
 * CREATOR, the static Parcelable.Creator field Android looks up by name.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 19: launch options. */
public final class Config {
    public static final Parcelable.Creator<Config> CREATOR = new TypedCreator(19);
    public final boolean relaunchIfRunning;
    public final String language;
    public final boolean androidReceiverCompatible;
    public final Label credentialsData;

    public Config(boolean relaunchIfRunning, String language, boolean androidReceiverCompatible, Label credentialsData) {
        this.relaunchIfRunning = relaunchIfRunning;
        this.language = language;
        this.androidReceiverCompatible = androidReceiverCompatible;
        this.credentialsData = credentialsData;
    }
}
