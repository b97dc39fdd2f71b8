package unnamed;

import com.google.protobuf.Internal;

/** Enum verifier of message fields; their enums are not in the schema, so any non-negative number passes. */
public final class ProtoFields implements Internal.EnumVerifier {
    public static final ProtoFields FIELD_C = new ProtoFields();
    public static final ProtoFields FIELD_D = new ProtoFields();
    public static final ProtoFields FIELD_N = new ProtoFields();
    public static final ProtoFields FIELD_O = new ProtoFields();
    public static final ProtoFields FIELD_Y = new ProtoFields();

    @Override
    public boolean isInRange(int number) {
        return number >= 0;
    }
}
