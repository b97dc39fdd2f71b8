/*
 * Declares a single loading step that takes a ByteBuffer and LoadOptions and may throw
 * FileNotFoundException.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;

public interface ByteBufferLoader {
    void load(ByteBuffer buffer, LoadOptions options) throws FileNotFoundException;
}
