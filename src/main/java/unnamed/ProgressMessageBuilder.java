/*
 * Builder that hands its message's default instance to MessageBuilder.
 */
package unnamed;

/** Builder of ProgressMessage. */
public final class ProgressMessageBuilder extends MessageBuilder {
    public ProgressMessageBuilder(ProgressMessage defaultInstance) {
        super(defaultInstance);
    }
}
