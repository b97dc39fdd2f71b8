/*
 * Stores a priority as its enum ordinal, so reordering Priority's constants would change the
 * stored values.
 */
package unnamed;

/** Stored value of an event priority. */
public final class PriorityMapper {
    private PriorityMapper() {}

    public static int toValue(TransportContext.Priority priority) {
        return priority.ordinal();
    }
}
