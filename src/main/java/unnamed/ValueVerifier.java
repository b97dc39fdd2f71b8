/*
 * Lets protobuf parsing accept any non-negative enum number on the fields it guards; INSTANCE and
 * MODE are separate objects that behave identically.
 */
package unnamed;

import com.google.protobuf.Internal;

/** Enum verifier of message fields; their enums are not in the schema, so any non-negative number passes. */
public final class ValueVerifier implements Internal.EnumVerifier {
    public static final ValueVerifier INSTANCE = new ValueVerifier();
    public static final ValueVerifier MODE = new ValueVerifier();

    @Override
    public boolean isInRange(int number) {
        return number >= 0;
    }
}
