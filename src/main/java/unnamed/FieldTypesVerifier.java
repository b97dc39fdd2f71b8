/*
 * Stateless verifier shared through DEFAULT; it accepts 0 and every positive number and rejects
 * only negatives.
 */
package unnamed;

import com.google.protobuf.Internal;

/** Enum verifier of message fields; their enums are not in the schema, so any non-negative number passes. */
public final class FieldTypesVerifier implements Internal.EnumVerifier {
    public static final FieldTypesVerifier DEFAULT = new FieldTypesVerifier();

    @Override
    public boolean isInRange(int number) {
        return number >= 0;
    }
}
