package unnamed;

/** Builder of FiveFieldMessage. */
public final class MessageWrapper extends MessageBuilder {
    public MessageWrapper(FiveFieldMessage defaultInstance) {
        super(defaultInstance);
    }
}
