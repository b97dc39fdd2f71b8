/*
 * Lets an in-process caller pass any local object through an IObjectWrapper parameter and get it
 * back with unwrap.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Binder that carries a local object (a Context, a Cursor) across an in-process call. */
public final class WrappedObject extends IObjectWrapper.Stub {
    public final Object value;

    public WrappedObject(Object value) {
        this.value = value;
    }

    /** The object a local WrappedObject carries; null for anything else. */
    public static Object unwrap(IObjectWrapper wrapper) {
        // A proxy from another process, or null, fails the instanceof test, so unwrap returns
        // null.
        return wrapper instanceof WrappedObject ? ((WrappedObject) wrapper).value : null;
    }
}
