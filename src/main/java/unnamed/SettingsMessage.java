/*
 * Message type with mode and version fields and a bitField0 that records which of them were set. A
 * static default instance is registered with GeneratedMessageBase and serves newBuilder.
 * dynamicMethod answers by number after subtracting one: 2 returns schema info, 3 a new message, 4
 * a builder, 5 the default instance, and anything else null.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int mode;
    private int version;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase argument) {
        switch (method - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifier.MODE, ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final void setVersion(int value) {
        // Bit 2 marks version as set; setMode uses bit 1.
        this.bitField0 |= 2;
        this.version = value;
    }

    public final void setMode(int value) {
        // Mode is stored one lower than given; e.g. setMode(3) stores 2.
        this.mode = value - 1;
        this.bitField0 |= 1;
    }
}
