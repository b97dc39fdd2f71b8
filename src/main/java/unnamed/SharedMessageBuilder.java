/*
 * Builder used by several message types, each passing its own default instance to MessageBuilder.
 */
package unnamed;

/** Builder shared by several messages (ProtoStringMessage, PreferenceTimestampsProto, FeatureFlagsMessage, FourFieldMessage, ProtoIntMessage). */
public final class SharedMessageBuilder extends MessageBuilder {
    public SharedMessageBuilder(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
