/*
 * Defines a small generated message with flags, a rule, a time range, a label and a repeated
 * field. dynamicMethod lets GeneratedMessageBase reach the schema, new instances, builders and the
 * default instance. The static block creates and registers that default instance.
 */
package unnamed;

public final class ProgressInfoMessage extends GeneratedMessageBase {
    private static final ProgressInfoMessage DEFAULT_INSTANCE;
    private int presenceBits;
    private boolean enabled;
    private boolean visible;
    private RuleInfo rule;
    private boolean active;
    private long startTime;
    private long endTime;
    private String label = "";
    private IntList details = ListBase.EMPTY;

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase instanceForType) {
        // Unlike ConfigMessage, no init state is kept: requests 1 and 2 and unknown values return
        // null, 3 returns the schema info, 4 a new message, 5 a builder and 6 the default
        // instance.
        switch (method - 1) {
            case 0:
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {
                        "", "", "", "", "",
                        "", InfoFieldTypeVerifier.TYPE_R, "", "",
                        ""
                };
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, "", objects
                );
            case 3:
                return new ProgressInfoMessage();
            case 4:
                return new ProgressInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned here rather than at its declaration, so it is set before
        // registration uses it.
        ProgressInfoMessage progressInfoMessage;
        progressInfoMessage = new ProgressInfoMessage();
        DEFAULT_INSTANCE = progressInfoMessage;
        GeneratedMessageBase.registerDefaultInstance(ProgressInfoMessage.class, progressInfoMessage);
    }
}
