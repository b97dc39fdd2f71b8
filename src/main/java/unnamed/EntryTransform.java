/*
 * Callback whose return value is the entry's new value, computed from the key and the old value it
 * is given.
 */
package unnamed;

/** Computes an entry's new value from its key and old value. */
public interface EntryTransform {
    Object transform(Object key, Object value);
}
