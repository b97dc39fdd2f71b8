/*
 * A base for SCTE-35 splice command metadata entries; toString names the concrete subclass.
 */
package unnamed;

import androidx.media3.common.Metadata;

public abstract class Scte35SpliceCommand implements Metadata.Entry {
    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + this.getClass().getSimpleName();
    }
}
