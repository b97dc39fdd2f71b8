/*
 * Base for media Metadata entries that carry a name and print as it.
 */
package unnamed;

import androidx.media3.common.Metadata;

public abstract class NamedValue implements Metadata.Entry {
    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
