/*
 * Only forwards the default ConfigMessage to MessageBuilder's constructor.
 */
package unnamed;

/** Builder of ConfigMessage. */
public final class ConfigBuilder extends MessageBuilder {
    public ConfigBuilder(ConfigMessage defaultInstance) {
        super(defaultInstance);
    }
}
