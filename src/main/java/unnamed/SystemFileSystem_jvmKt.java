/*
 * Static holder for a JVM listing function with the suspend calling shape: a trailing continuation
 * and an Object return.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class SystemFileSystem_jvmKt {
    private SystemFileSystem_jvmKt() {}

    /**
     * Suspending directory listing: the entries of directory under root (root may be null), in
     * name order; a missing directory lists as empty. It never suspends.
     */
    public static Object list(File root, String directory, Object unused, Continuation continuation) {
        // With a null directory the root itself is listed; with a null root, new File(null,
        // directory) resolves directory on its own.
        File dir = directory == null ? root : new File(root, directory);
        String[] names = dir == null ? null : dir.list();
        List<String> result = names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
        // A null comparator sorts by natural String order, which is case-sensitive, so "B" comes
        // before "a".
        result.sort(null);
        return result;
    }
}
