/*
 * Creates class loaders that search their own module path before asking the parent. create does no
 * version check of its own, so ensureSupported is the guard to run first on older devices.
 */
package unnamed;

import android.os.Build;

import dalvik.system.DelegateLastClassLoader;

/** Builds delegate-last class loaders (API 27+) over a module path. */
public final class DelegateLastLoaders {
    private DelegateLastLoaders() {
    }

    public static void ensureSupported() {
        if (Build.VERSION.SDK_INT < 27) {
            throw new IllegalStateException("DelegateLastClassLoader needs API 27");
        }
    }

    public static ClassLoader create(ClassLoader parent, String path) {
        return new DelegateLastClassLoader(path, parent);
    }
}
