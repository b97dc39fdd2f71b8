/*
 * A generated message type holding a bit field, a timestamp and a value tagged by type, with a
 * default instance registered at class load and a dynamicMethod that serves its info, instances
 * and builder.
 */
package unnamed;

public final class PreferenceValueProto extends GeneratedMessageBase {
    private static final PreferenceValueProto DEFAULT_INSTANCE;

    private int bitField0;
    private long timestamp;

    private Object value;

    /**
     * Zero means no value has been set.
     */
    private int type = 0;


    static {
        PreferenceValueProto preferenceValueProto = new PreferenceValueProto();
        DEFAULT_INSTANCE = preferenceValueProto;
        GeneratedMessageBase.registerDefaultInstance(PreferenceValueProto.class, preferenceValueProto);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase argument) {
        // Code 3 gives the message info, 4 a new instance, 5 a MessageBuilder, 6 the default
        // instance; others give null.
        switch (method - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new PreferenceValueProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
