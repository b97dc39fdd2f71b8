/*
 * values keeps insertion order as a LinkedHashMap; the constructor ignores its int argument.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extra values passed to a factory when it creates an object. */
public final class CreationExtras {
    public final Map values = new LinkedHashMap<>();

    public CreationExtras(int unused) {
    }
}
