/*
 * Defines a message type with two string fields, name and value, and a presence bit field; its
 * default instance is registered with the base class at class load. dynamicMethod maps
 * methodToInvoke 3 to the layout, 4 to a new instance, 5 to a MessageBuilder and 6 to the default.
 * setName records a new name and marks it as set.
 */
package unnamed;

import java.util.Objects;

public final class StringPairMessage extends GeneratedMessageBase {
    private static final StringPairMessage defaultInstance;
    private int bitField0;
    private String name = "";
    private String value = "";

    static {
        defaultInstance = new StringPairMessage();
        registerDefaultInstance(StringPairMessage.class, defaultInstance);
    }

    public static MessageBuilder createBuilder() {
        // Builds from the shared default instance; the cast requires the builder it returns to be
        // a MessageBuilder.
        return (MessageBuilder) defaultInstance.newBuilderInstance();
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageBase argument) {
        switch ((methodToInvoke - 1)) {
            case 2:
                Object[] fieldInfo = new Object[3];
                fieldInfo[0] = "";
                fieldInfo[1] = "";
                fieldInfo[2] = "";
                return new RawMessageInfo(StringPairMessage.defaultInstance, "", fieldInfo);
            case 3:
                return new StringPairMessage();
            case 4:
                return new MessageBuilder(StringPairMessage.defaultInstance);
            case 5:
                return StringPairMessage.defaultInstance;
            default:
                return null;
        }
    }

    public final void setName(String value) {
        // A null name throws NullPointerException before any field changes.
        Objects.requireNonNull(value);
        // Bit 0 marks name as set: a bitField0 of 0 becomes 1, and 2 becomes 3.
        this.bitField0 |= 1;
        this.name = value;
    }
}
