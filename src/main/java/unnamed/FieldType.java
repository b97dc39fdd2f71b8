package unnamed;

import com.google.protobuf.Internal;

/** Enum verifier of message fields; their enums are not in the schema, so any non-negative number passes. */
public final class FieldType implements Internal.EnumVerifier {
    public static final FieldType TYPE_A = new FieldType();
    public static final FieldType TYPE_C = new FieldType();
    public static final FieldType TYPE_K = new FieldType();
    public static final FieldType TYPE_L = new FieldType();
    public static final FieldType TYPE_R = new FieldType();
    public static final FieldType TYPE_S = new FieldType();
    public static final FieldType TYPE_T = new FieldType();
    public static final FieldType TYPE_U = new FieldType();

    @Override
    public boolean isInRange(int number) {
        return number >= 0;
    }
}
