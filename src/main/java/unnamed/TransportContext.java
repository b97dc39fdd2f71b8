/*
 * Value type: equals and hashCode cover name, priority and extras content, so two contexts built
 * from equal parts are interchangeable as map keys.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Where events go: a backend name, a priority and optional extras. */
public final class TransportContext {
    public enum Priority { DEFAULT, VERY_LOW, HIGHEST }

    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    public TransportContext(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TransportContext && backendName.equals(((TransportContext) o).backendName)
                && priority == ((TransportContext) o).priority && Arrays.equals(extras, ((TransportContext) o).extras);
    }

    @Override
    public int hashCode() {
        // extras hashes by content to agree with Arrays.equals; null extras hashes to 0 and equals
        // only another null.
        return Objects.hash(backendName, priority) ^ Arrays.hashCode(extras);
    }
}
