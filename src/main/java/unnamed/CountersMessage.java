/*
 * Declares a generated-style message with two int fields and a bit field, exposing its
 * per-operation behaviour through one dispatch method. A single default instance is created and
 * registered with the base class when the class loads, and the dispatch method hands it out or
 * builds new instances, builders or schema info from it.
 */
package unnamed;

public final class CountersMessage extends GeneratedMessageBase {
    private static final CountersMessage DEFAULT_INSTANCE;
    private int bitField;
    private int valueA;
    private int valueB;

    static {
        CountersMessage countersMessage = new CountersMessage();
        DEFAULT_INSTANCE = countersMessage;
        GeneratedMessageBase.registerDefaultInstance(CountersMessage.class, countersMessage);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase baseMessage) {
        // Operations are numbered from 1. Operation 6 gives the shared default, 5 a builder seeded
        // from it, 4 a fresh empty message, and 3 falls through to the schema info after the
        // switch; 1, 2 and any other value yield null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new CountersMessage();
            }
            case 2: 
        }
        ValueVerifier verifier = ValueVerifier.INSTANCE;
        // The verifier is placed after the second and fourth entries.
        Object[] objectArray = new Object[]{"", "", verifier, "", verifier};
        CountersMessage countersMessage = DEFAULT_INSTANCE;
        return new RawMessageInfo(countersMessage, "", objectArray);
    }
}
