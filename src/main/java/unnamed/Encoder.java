/*
 * Single callback that writes a value's fields into the given context, and may fail with
 * IOException.
 */
package unnamed;

import java.io.IOException;

/** Encodes an object's fields into an EncoderContext. */
public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
