/*
 * Adds nothing to ServiceProxy; it only passes the binder and descriptor to the superclass
 * constructor.
 */
package unnamed;

import android.os.IBinder;

/** The proxy of the remote service the loader's calls go to. */
public final class RemoteServiceProxy extends ServiceProxy {
    public RemoteServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
