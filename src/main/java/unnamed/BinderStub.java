package unnamed;

import android.os.Binder;

/**
 * Binder base for BinderInterface. stable is always 0.
 */
public abstract class BinderStub extends Binder implements BinderInterface {
    public static final int stable;

    static {
        stable = 0;
    }
}
