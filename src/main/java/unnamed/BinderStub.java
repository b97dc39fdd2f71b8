package unnamed;

import android.os.Binder;
import android.os.IInterface;

/**
 * Binder base for an IInterface. stable is always 0.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public static final int stable;

    static {
        stable = 0;
    }
}
