/*
 * Wraps a remote IBinder for outgoing calls. obtainData gives a pooled Parcel already headed by
 * the descriptor token, and transactOneway sends it without waiting for a reply and recycles it in
 * every case. Callers must therefore not touch the parcel after transactOneway, even if it throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of an AIDL service: parcels start with its descriptor. */
public class ServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /** Sends data one-way with code and recycles it. */
    public void transactOneway(Parcel data, int code) throws RemoteException {
        try {
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
