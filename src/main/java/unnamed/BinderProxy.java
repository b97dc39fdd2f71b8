package unnamed;

import android.os.IBinder;

/**
 * asBinder returns remote exactly as set, which is null until assigned.
 */
public final class BinderProxy implements RemoteInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
