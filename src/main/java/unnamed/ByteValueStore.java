/*
 * Keeps named values as raw byte arrays in a HashMap exposed directly as a public field.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Content metadata: named values stored as bytes. */
public final class ByteValueStore implements LongValueReader {
    public final Map<String, byte[]> values = new HashMap<>();
}
