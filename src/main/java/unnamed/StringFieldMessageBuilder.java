/*
 * Builds StringFieldMessage, starting from the default instance given to MessageBuilder.
 */
package unnamed;

/** Builder of StringFieldMessage. */
public final class StringFieldMessageBuilder extends MessageBuilder {
    public StringFieldMessageBuilder(StringFieldMessage defaultInstance) {
        super(defaultInstance);
    }
}
