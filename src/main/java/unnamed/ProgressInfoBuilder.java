/*
 * Builder that hands its message's default instance to MessageBuilder.
 */
package unnamed;

/** Builder of ProgressInfoMessage. */
public final class ProgressInfoBuilder extends MessageBuilder {
    public ProgressInfoBuilder(ProgressInfoMessage defaultInstance) {
        super(defaultInstance);
    }
}
