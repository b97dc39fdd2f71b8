/*
 * Builds SettingsMessage, starting from the default instance handed to MessageBuilder.
 */
package unnamed;

/** Builder of SettingsMessage. */
public final class SettingsMessageBuilder extends MessageBuilder {
    public SettingsMessageBuilder(SettingsMessage defaultInstance) {
        super(defaultInstance);
    }
}
