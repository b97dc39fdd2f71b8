// Stand-in for a renamed part of Play services (not served).
package unnamed;

import android.os.IBinder;

/** The remote load service. */
public class LoadService extends ServiceStub {
    public LoadService(IBinder remote, String descriptor, int code) {
        super(remote, descriptor, code);
    }
}
