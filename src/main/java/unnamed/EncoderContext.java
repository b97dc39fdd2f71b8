/*
 * add returns an EncoderContext, so several field writes can be chained in one expression.
 */
package unnamed;

import java.io.IOException;

/** Receives the named fields of an object being encoded. */
public interface EncoderContext {
    EncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
