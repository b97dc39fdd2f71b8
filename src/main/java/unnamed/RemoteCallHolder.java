/*
 * Wraps one RemoteCall in a final field so it can be passed around as a single value.
 */
package unnamed;

import com.google.android.gms.common.api.internal.RemoteCall;

/** Holds the RemoteCall of an API call. */
public final class RemoteCallHolder {
    public final RemoteCall call;

    public RemoteCallHolder(RemoteCall call) {
        this.call = call;
    }
}
