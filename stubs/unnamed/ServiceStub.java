// Stand-in for a renamed part of Play services (not served).
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy of a remote service interface: one-way transactions under its descriptor. */
public class ServiceStub {
    public final IBinder remote;
    public final String descriptor;
    public final int code;

    public ServiceStub(IBinder remote, String descriptor, int code) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.code = code;
    }

    public void transactOneWay(Parcel data) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
