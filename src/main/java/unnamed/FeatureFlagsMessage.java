/*
 * Defines a message type with four leading boolean fields, two int fields, a trailing boolean and
 * a presence bit field. Its default instance is created and registered with the base class at
 * class load. dynamicMethod maps methodToInvoke 3 to the field layout, 4 to a new instance, 5 to a
 * SharedMessageBuilder over the default and 6 to the default itself, and returns null for any
 * other number.
 */
package unnamed;

public final class FeatureFlagsMessage extends GeneratedMessageBase {
    private static final FeatureFlagsMessage defaultInstance;
    private int bitField0;
    private boolean enabled;
    private boolean verbose;
    private boolean cacheEnabled;
    private boolean strict;
    private int retryCount;
    private int timeoutMillis;
    private boolean closed;

    static {
        defaultInstance = new FeatureFlagsMessage();
        registerDefaultInstance(FeatureFlagsMessage.class, FeatureFlagsMessage.defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageBase argument) {
        switch ((methodToInvoke - 1)) {
            case 2:
                // One EnumValueVerifier.DEFAULT instance fills slots 6 and 8 of the ten-entry
                // layout; every other slot holds a string.
                EnumValueVerifier verifier = EnumValueVerifier.DEFAULT;
                Object[] fieldInfo = new Object[10];
                fieldInfo[0] = "";
                fieldInfo[1] = "";
                fieldInfo[2] = "";
                fieldInfo[3] = "";
                fieldInfo[4] = "";
                fieldInfo[5] = "";
                fieldInfo[6] = verifier;
                fieldInfo[7] = "";
                fieldInfo[8] = verifier;
                fieldInfo[9] = "";
                return new RawMessageInfo(FeatureFlagsMessage.defaultInstance, "", fieldInfo);
            case 3:
                return new FeatureFlagsMessage();
            case 4:
                return new SharedMessageBuilder(FeatureFlagsMessage.defaultInstance);
            case 5:
                return FeatureFlagsMessage.defaultInstance;
            default:
                return null;
        }
    }
}
