/*
 * Rebuilds one of two parcel models from a field-tagged parcel. It reads the object header to
 * learn where the object ends, then reads each field's header and dispatches on the kind together
 * with the field id. Every field is kept in a local with a default. After the loop it builds the
 * model for its kind from those locals, so absent fields stay zero, null or false.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Parcelable creator for the sign-in parcels; kind 25 reads AccountSignInRequest (ids 1 to 4),
 * kind 26 reads Meta (ids 1 to 5).
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the data position just past this object, and the loop reads fields until it
        // reaches it.
        int end = ParcelReader.readObjectHeader(parcel);
        int versionCode = 0;
        int requestCode = 0;
        Account account = null;
        GoogleSignInAccount signInAccount = null;
        IBinder binder = null;
        ActionPayload connectionResult = null;
        boolean saveDefaultAccount = false;
        boolean fromCrossClientAuth = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. With kind 26 and
            // id 3 the key is 2603, which reads the connection result.
            switch (kind * 100 + (char) header) {
                case 2501:
                case 2601:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2502:
                    account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case 2503:
                    requestCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2504:
                    signInAccount = ParcelReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                case 2602:
                    binder = ParcelReader.readBinder(parcel, header);
                    break;
                case 2603:
                    connectionResult = ParcelReader.readParcelable(parcel, header, ActionPayload.CREATOR);
                    break;
                case 2604:
                    saveDefaultAccount = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2605:
                    fromCrossClientAuth = ParcelReader.readBoolean(parcel, header);
                    break;
                // Ids the kind does not know are passed over without stopping the read. For
                // example, id 5 under kind 25 gives key 2505 and is skipped.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        if (kind == 26) {
            return new Meta(versionCode, binder, connectionResult, saveDefaultAccount, fromCrossClientAuth);
        }
        return new AccountSignInRequest(versionCode, account, requestCode, signInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return kind == 26 ? new Meta[size] : new AccountSignInRequest[size];
    }
}
