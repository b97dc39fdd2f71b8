/*
 * path may list several files separated by the path separator, as PathClassLoader accepts.
 */
package unnamed;

import dalvik.system.PathClassLoader;

/** Loads a module's classes from its path, asking parent first. */
public final class ModulePathClassLoader extends PathClassLoader {
    public ModulePathClassLoader(String path, ClassLoader parent) {
        super(path, parent);
    }
}
