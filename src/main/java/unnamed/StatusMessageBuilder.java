/*
 * Builds StatusMessage from the default instance passed to MessageBuilder.
 */
package unnamed;

/** Builder of StatusMessage. */
public final class StatusMessageBuilder extends MessageBuilder {
    public StatusMessageBuilder(StatusMessage defaultInstance) {
        super(defaultInstance);
    }
}
