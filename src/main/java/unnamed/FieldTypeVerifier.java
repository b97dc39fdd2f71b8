/*
 * Stateless enum verifier with eight named shared instances.
 */
package unnamed;

import com.google.protobuf.Internal;

/** Enum verifier of message fields; their enums are not in the schema, so any non-negative number passes. */
public final class FieldTypeVerifier implements Internal.EnumVerifier {
    /**
     * All eight constants behave identically and differ only by reference, so a field's verifier
     * is chosen by which constant it points to.
     */
    public static final FieldTypeVerifier TYPE_A = new FieldTypeVerifier();
    public static final FieldTypeVerifier TYPE_C = new FieldTypeVerifier();
    public static final FieldTypeVerifier TYPE_K = new FieldTypeVerifier();
    public static final FieldTypeVerifier TYPE_L = new FieldTypeVerifier();
    public static final FieldTypeVerifier TYPE_R = new FieldTypeVerifier();
    public static final FieldTypeVerifier TYPE_S = new FieldTypeVerifier();
    public static final FieldTypeVerifier TYPE_T = new FieldTypeVerifier();
    public static final FieldTypeVerifier TYPE_U = new FieldTypeVerifier();

    @Override
    public boolean isInRange(int number) {
        // Only negative numbers fail: 0 and 42 pass, while -1 is rejected.
        return number >= 0;
    }
}
