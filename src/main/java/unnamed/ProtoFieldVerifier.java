/*
 * Accepts any non-negative enum number for the five fields that share this class, and rejects only
 * negative numbers.
 */
package unnamed;

import com.google.protobuf.Internal;

/** Enum verifier of message fields; their enums are not in the schema, so any non-negative number passes. */
public final class ProtoFieldVerifier implements Internal.EnumVerifier {
    /**
     * Each field has its own instance, though all of them behave alike, e.g. 0 and 7 pass and -1
     * fails.
     */
    public static final ProtoFieldVerifier FIELD_C = new ProtoFieldVerifier();
    public static final ProtoFieldVerifier FIELD_D = new ProtoFieldVerifier();
    public static final ProtoFieldVerifier FIELD_N = new ProtoFieldVerifier();
    public static final ProtoFieldVerifier FIELD_O = new ProtoFieldVerifier();
    public static final ProtoFieldVerifier FIELD_Y = new ProtoFieldVerifier();

    @Override
    public boolean isInRange(int number) {
        return number >= 0;
    }
}
