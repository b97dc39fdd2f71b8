// Stand-in for a renamed part of Play services (not served).
package unnamed;

import android.os.IBinder;

/** The remote login service. */
public class LoginService extends ServiceStub {
    public LoginService(IBinder remote, String descriptor, int code) {
        super(remote, descriptor, code);
    }
}
