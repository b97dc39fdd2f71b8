/*
 * An immutable carrier for a service request: identifiers and versions, the caller's package and
 * binder, scopes, extras, account, two event arrays, flags, priority and a tag. The constructor
 * sets all of them once.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import com.google.android.gms.common.api.Scope;

/** SafeParcelable model read by TypedParcelCreator kind 21: service request. */
public final class GetServiceRequest {
    /**
     * These arrays have zero length, so a single instance can be shared by every request that has
     * none.
     */
    public static final Scope[] DEFAULT_SCOPES = new Scope[0];
    public static final Event[] DEFAULT_EVENTS = new Event[0];
    public final int version;
    public final int serviceId;
    public final int clientVersion;
    public final String packageName;
    public final IBinder binder;
    public final Scope[] scopes;
    public final Bundle extras;
    public final Account account;
    public final Event[] defaultEvents;
    public final Event[] events;
    public final boolean enabled;
    public final int priority;
    public final boolean active;
    public final String tag;

    public GetServiceRequest(int version, int serviceId, int clientVersion, String packageName, IBinder binder, Scope[] scopes, Bundle extras, Account account, Event[] defaultEvents, Event[] events, boolean enabled, int priority, boolean active, String tag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.packageName = packageName;
        this.binder = binder;
        // Arrays and the Bundle are stored by reference, so their contents are still shared with
        // whoever passed them in.
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.defaultEvents = defaultEvents;
        this.events = events;
        this.enabled = enabled;
        this.priority = priority;
        this.active = active;
        this.tag = tag;
    }
}
