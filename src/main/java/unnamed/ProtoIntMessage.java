/*
 * Message with two int fields that registers its default instance and answers the base class's
 * dispatch codes.
 */
package unnamed;

public final class ProtoIntMessage extends GeneratedMessageBase {
    private static final ProtoIntMessage DEFAULT_INSTANCE = new ProtoIntMessage();
    private int flags;
    private int count;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoIntMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase other) {
        // Codes are shifted down by one. Codes 3 to 6 return the message info, a new message, a
        // builder on the default instance and the default instance; any other code returns null.
        int index = method - 1;
        if (index == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", KindVerifier.INSTANCE});
        } else if (index == 3) {
            return new ProtoIntMessage();
        } else if (index == 4) {
            return new SharedMessageBuilder(DEFAULT_INSTANCE);
        } else {
            return index != 5 ? null : DEFAULT_INSTANCE;
        }
    }
}
