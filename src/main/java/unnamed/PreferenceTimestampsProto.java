/*
 * A generated message type holding a bit field, a timestamp and two item lists, with one default
 * instance created and registered with GeneratedMessageBase at class load. dynamicMethod answers
 * the runtime's requests for message info, new instances, builders and the default instance.
 */
package unnamed;

public final class PreferenceTimestampsProto extends GeneratedMessageBase {
    private static final PreferenceTimestampsProto DEFAULT_INSTANCE;

    private int bitField0;
    private long timestamp;
    private ItemList strings;
    private ItemList otherStrings;


    static {
        PreferenceTimestampsProto preferenceTimestampsProto = new PreferenceTimestampsProto();
        DEFAULT_INSTANCE = preferenceTimestampsProto;
        GeneratedMessageBase.registerDefaultInstance(PreferenceTimestampsProto.class, preferenceTimestampsProto);
    }

    public PreferenceTimestampsProto() {
        // Both lists start as the shared ListBase.EMPTY instance rather than separate new lists.
        ItemList arrayList = ListBase.EMPTY;
        this.strings = arrayList;
        this.otherStrings = arrayList;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase argument) {
        // The method code is shifted down by one, so code 3 returns the message info, 4 a new
        // instance, 5 a builder, 6 the default instance, and any other code null.
        switch (method - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new PreferenceTimestampsProto();
            case 4:
                return new SharedMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
