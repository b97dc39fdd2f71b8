package unnamed;

/** Builder shared by several messages (ProtoStringMessage, PreferenceTimestampsProto, FeatureFlagsMessage, FourFieldMessage, ProtoIntMessage). */
public final class RawMessageInfoFactory extends MessageBuilder {
    public RawMessageInfoFactory(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
