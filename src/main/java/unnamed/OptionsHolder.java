/*
 * Immutable wrapper around a possibly null options map; the map reference is stored, not copied.
 */
package unnamed;

import java.util.Map;

/** The options a player was created with (may be null). */
public final class OptionsHolder {
    public final Map<?, ?> values;

    public OptionsHolder(Map<?, ?> values) {
        this.values = values;
    }
}
