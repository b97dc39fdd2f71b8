package unnamed;

/** Builder of StringFieldMessage. */
public final class StringMessageFactory extends MessageBuilder {
    public StringMessageFactory(StringFieldMessage defaultInstance) {
        super(defaultInstance);
    }
}
