/*
 * Static holder of a zero default flag value and two process-wide AtomicBooleans, both starting
 * false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FeatureFlags {
    public static final int DEFAULT_FLAGS = 0;
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public static final AtomicBoolean enabled = new AtomicBoolean();
}
