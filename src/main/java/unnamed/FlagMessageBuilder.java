/*
 * A builder tied to a BooleanFlagMessage default instance; it relies entirely on MessageBuilder.
 */
package unnamed;

/** Builder of BooleanFlagMessage. */
public final class FlagMessageBuilder extends MessageBuilder {
    public FlagMessageBuilder(BooleanFlagMessage defaultInstance) {
        super(defaultInstance);
    }
}
