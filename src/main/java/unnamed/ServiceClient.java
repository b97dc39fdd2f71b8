/*
 * service is a plain mutable field; getService returns whatever was last assigned, and null until
 * then.
 */
package unnamed;

import android.os.IInterface;

/** Client whose service interface is set once it connects. */
public class ServiceClient extends ServiceClientBase {
    public IInterface service;

    @Override
    public IInterface getService() {
        return this.service;
    }
}
