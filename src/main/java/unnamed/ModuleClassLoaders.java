/*
 * volatile lets other threads see a stored loader at once; before any store, getCached returns
 * null.
 */
package unnamed;

/** Class loader of the remote module path, kept once built. */
public final class ModuleClassLoaders {
    public static volatile ClassLoader cached;

    private ModuleClassLoaders() {
    }

    public static ClassLoader getCached() {
        return cached;
    }
}
