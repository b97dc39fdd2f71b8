/*
 * Keeps int keys and their values in two parallel arrays that start at length 8. It counts entries
 * in size and changes in modCount, and checkMutable turns the readOnly flag into an
 * UnsupportedOperationException.
 */
package unnamed;

/** A map kept in parallel arrays; a negative key slot marks a removed entry (ArrayBackedMap is the object-keyed one). */
public class SlotArrayMap {
    public int[] keys = new int[8];
    public Object[] values = new Object[8];
    public int size;
    public int modCount;
    public boolean readOnly;

    public void checkMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public void removeAt(int index) {
        keys[index] = -1;
        values[index] = null;
        modCount++;
    }
}
