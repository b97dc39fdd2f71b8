/*
 * Builds and sends the dynamite loader's binder calls by hand. obtainData starts each request with
 * the interface token, a query method writes its arguments after it, and transactAndReadReply
 * sends the request and returns the reply. A caller writes arguments only between those two calls
 * and recycles the reply once it has read it, as queryModuleCursor does.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Client side of Play services' dynamite loader binder. */
public final class LoaderService {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamite.IDynamiteLoader";
    public final IBinder remote;

    public LoaderService(IBinder remote) {
        this.remote = remote;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /** Sends data with code and returns the reply; data is recycled. */
    public Parcel transactAndReadReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, before any result
            // is read from it.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Transaction 7: the cursor that holds the module's version, wrapped. */
    public IObjectWrapper queryModuleCursor(IObjectWrapper context, String moduleId, boolean forceStaging, Long startTime) throws RemoteException {
        Parcel data = obtainData();
        BinderParcel.writeStrongInterface(data, context);
        data.writeString(moduleId);
        data.writeInt(forceStaging ? 1 : 0);
        // A null start time goes over the wire as 0.
        data.writeLong(startTime == null ? 0L : startTime);
        Parcel reply = transactAndReadReply(data, 7);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
