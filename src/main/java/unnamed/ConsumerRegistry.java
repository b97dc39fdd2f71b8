/*
 * Both methods take raw androidx Consumer values, without a type argument.
 */
package unnamed;

import androidx.core.util.Consumer;

/** Keeps consumers of configuration values. */
public interface ConsumerRegistry {
    void addConsumer(Consumer consumer);

    void removeConsumer(Consumer consumer);
}
