/*
 * Defines a three-integer generated message with a presence mask, served through dynamicMethod
 * with a registered default instance.
 */
package unnamed;

public final class ProgressMessage extends GeneratedMessageBase {
    private static final ProgressMessage DEFAULT_INSTANCE;
    private int presenceBits;
    private int count;
    private int total;
    private int offset;

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase instanceForType) {
        // Returns null for requests 1 and 2 and unknown values; 3 gives the schema, 4 a new
        // message, 5 a builder and 6 the default instance.
        switch (method - 1) {
            case 0:
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {
                        "", "", "", FieldTypeVerifier.TYPE_L, ""
                };
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, "", objects
                );
            case 3:
                return new ProgressMessage();
            case 4:
                return new ProgressMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // Builds the default instance first so that both the field and the registry receive the
        // same object.
        ProgressMessage progressMessage;
        progressMessage = new ProgressMessage();
        DEFAULT_INSTANCE = progressMessage;
        GeneratedMessageBase.registerDefaultInstance(ProgressMessage.class, progressMessage);
    }
}
