/*
 * Binder a service calls back. asBinder returns the object itself, since it is both the interface
 * and its binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder a service calls back with a Status. */
public class StatusCallback extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
