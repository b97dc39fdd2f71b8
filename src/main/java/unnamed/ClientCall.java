package unnamed;

import android.os.RemoteException;

/** A call run on a connected client; the result goes to the second argument. */
public interface ClientCall {
    void accept(Object client, Object result) throws RemoteException;
}
