/*
 * Holds the values of an account sign-in request and writes them to a Parcel as one framed object
 * with numbered fields. writeToParcel opens an object header, writes the version code, account,
 * request code and sign-in account as fields 1 to 4, then closes the header. CREATOR is the
 * Parcelable entry point for reading instances back.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountSignInRequest extends ParcelableBase {
    public static final Parcelable.Creator<AccountSignInRequest> CREATOR = new IndexedParcelCreator(25);
    public final int versionCode;
    public final Account account;
    public final int requestCode;
    public final GoogleSignInAccount signInAccount;

    public AccountSignInRequest(int versionCode, Account account, int requestCode, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.requestCode = requestCode;
        this.signInAccount = signInAccount;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeInt(parcel, 1, this.versionCode);
        ParcelFieldWriter.writeParcelable(parcel, 2, this.account, flags);
        ParcelFieldWriter.writeInt(parcel, 3, this.requestCode);
        ParcelFieldWriter.writeParcelable(parcel, 4, this.signInAccount, flags);
        // Closes the header using the start position that beginObjectHeader returned above.
        ParcelFieldWriter.finishObjectHeader(parcel, headerStart);
    }
}
