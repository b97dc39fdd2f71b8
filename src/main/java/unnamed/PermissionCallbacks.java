/*
 * Holds a capacity value, with one shared instance kept in a static field.
 */
package unnamed;

public final class PermissionCallbacks {
    /** One shared instance, made by the first TaggedViewIterator. */
    public static PermissionCallbacks pool;

    public final int capacity;

    public PermissionCallbacks(int capacity) {
        this.capacity = capacity;
    }
}
