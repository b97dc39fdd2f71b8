/*
 * Immutable model of a sign-in account response, with every field set once in the constructor.
 * accountAccessor stays a raw IBinder, and turning it into an interface is left to its users. The
 * two flags are stored as read, and nothing here acts on them.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcelable;

/** SafeParcelable model read by IndexedParcelCreator kind 26: account response of a sign-in result. */
public final class Meta {
    public static final Parcelable.Creator<Meta> CREATOR = new IndexedParcelCreator(26);
    public final int versionCode;
    public final IBinder accountAccessor;
    public final ActionPayload connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public Meta(int versionCode, IBinder accountAccessor, ActionPayload connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }
}
