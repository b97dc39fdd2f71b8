/*
 * Returns null rather than throwing when the class cannot be loaded or no static field holds an
 * instance; only IllegalAccessException escapes as a checked error.
 */
package unnamed;

import java.lang.reflect.Field;

public final class UnsafeUtil {
    private UnsafeUtil() {}

    /** Finds the sun.misc.Unsafe singleton among the static fields of its class. */
    public static Object getUnsafe() throws IllegalAccessException {
        Class<?> unsafeClass;
        try {
            unsafeClass = Class.forName("sun.misc.Unsafe");
        } catch (ClassNotFoundException e) {
            return null;
        }
        for (Field field : unsafeClass.getDeclaredFields()) {
            // field.get(null) only works on static fields, so instance fields are skipped.
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(null);
            // Fields are tried in declaration order; the first one holding an Unsafe wins, so
            // other static constants are passed over.
            if (unsafeClass.isInstance(value)) {
                return value;
            }
        }
        return null;
    }
}
