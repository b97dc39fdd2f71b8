/*
 * Message type with count and flags fields and a bitField0 presence mask, registered with
 * GeneratedMessageBase through a static default instance. dynamicMethod, after subtracting one,
 * returns schema info for 2, a new message for 3, a builder for 4, the default instance for 5, and
 * null otherwise.
 */
package unnamed;

public final class StatusMessage extends GeneratedMessageBase {
    private static final StatusMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int count;
    private int flags;

    static {
        StatusMessage statusMessage = new StatusMessage();
        DEFAULT_INSTANCE = statusMessage;
        GeneratedMessageBase.registerDefaultInstance(StatusMessage.class, statusMessage);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase argument) {
        switch (method - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new StatusMessage();
            case 4:
                return new StatusMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
