/*
 * A builder tied to a FiveFieldMessage default instance; all behaviour comes from MessageBuilder.
 */
package unnamed;

/** Builder of FiveFieldMessage. */
public final class FiveFieldMessageBuilder extends MessageBuilder {
    public FiveFieldMessageBuilder(FiveFieldMessage defaultInstance) {
        super(defaultInstance);
    }
}
