/*
 * Base for a call queued on a client connection. The connection asks it for the features it needs,
 * whether missing features may be resolved automatically, and a method key. The connection then
 * runs it. Failures come back either as a Status or as an exception. The callType is fixed at
 * construction.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

/** An API call queued for a client connection: it runs there and reports its failure. */
public abstract class ApiCallBase {
    public final int callType;

    public ApiCallBase(int callType) {
        this.callType = callType;
    }

    /** The status for a call whose binder transaction failed (REMOTE_EXCEPTION). */
    public static Status statusFromRemoteException(RemoteException e) {
        // The message is the exception's simple class name, a colon, then its localized message,
        // for example "DeadObjectException: null" when there is no message.
        return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }

    public abstract Feature[] getFeatures(ClientConnection connection);

    public abstract boolean shouldAutoResolveMissingFeatures(ClientConnection connection);

    public abstract int getMethodKey(ClientConnection connection);

    public abstract void reportFailure(Status status);

    public abstract void reportException(Exception exc);

    public abstract void trackResult(ResourceHolder resourceHolder, boolean value);

    public abstract void run(ClientConnection connection);
}
