/*
 * Subclasses decide how getService obtains the interface; nothing here caches it.
 */
package unnamed;

import android.os.IInterface;

/** A client bound to a Play services service; getService gives the service's interface. */
public abstract class ServiceClientBase {
    public abstract IInterface getService();
}
