/*
 * Defines a message type with one boolean field and a presence bit field. Its default instance is
 * created and registered with the base class at class load. dynamicMethod maps methodToInvoke 3 to
 * the field layout, 4 to a new instance, 5 to a FlagMessageBuilder and 6 to the default; other
 * numbers give null.
 */
package unnamed;

public final class BooleanFlagMessage extends GeneratedMessageBase {
    private static final BooleanFlagMessage defaultInstance;
    private int bitField0;
    private boolean flag;

    static {
        defaultInstance = new BooleanFlagMessage();
        registerDefaultInstance(BooleanFlagMessage.class, BooleanFlagMessage.defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageBase argument) {
        switch ((methodToInvoke - 1)) {
            case 2:
                Object[] fieldInfo = new Object[2];
                fieldInfo[0] = "";
                fieldInfo[1] = "";
                return new RawMessageInfo(BooleanFlagMessage.defaultInstance, "", fieldInfo);
            case 3:
                return new BooleanFlagMessage();
            case 4:
                return new FlagMessageBuilder(BooleanFlagMessage.defaultInstance);
            case 5:
                return BooleanFlagMessage.defaultInstance;
            default:
                return null;
        }
    }
}
