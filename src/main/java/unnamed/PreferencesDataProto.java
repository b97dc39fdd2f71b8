/*
 * A generated message type with a bit field and four int settings, registered with
 * GeneratedMessageBase through a default instance built at class load, whose dynamicMethod serves
 * info, instances, builders and the default instance.
 */
package unnamed;

public final class PreferencesDataProto extends GeneratedMessageBase {
    private static final PreferencesDataProto DEFAULT_INSTANCE;

    private int bitField0;
    private int mode;


    private int retries;

    private int timeout;

    private int batchSize;


    static {
        PreferencesDataProto preferencesDataProto = new PreferencesDataProto();
        DEFAULT_INSTANCE = preferencesDataProto;
        GeneratedMessageBase.registerDefaultInstance(PreferencesDataProto.class, preferencesDataProto);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase argument) {
        switch (method - 1) {
            case 2:
                // Unlike its sibling types, this info table also carries
                // FieldTypesVerifier.DEFAULT among its entries.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", FieldTypesVerifier.DEFAULT, ""});
            case 3:
                return new PreferencesDataProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
