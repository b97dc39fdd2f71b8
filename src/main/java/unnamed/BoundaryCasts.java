package unnamed;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/** Casts a WebView provider object to a support-library boundary interface. */
public final class BoundaryCasts {
    private BoundaryCasts() {}

    public static Object castTo(Class type, Object handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, (InvocationHandler) handler);
    }
}
