/*
 * Looks the logger up on the first get and caches it in a volatile field; threads that race may
 * each call getLogger before the field is set.
 */
package unnamed;

import java.util.logging.Logger;

/** A logger made on first use, named after AsyncResultFuture. */
public final class LazyLogger {
    private volatile Logger logger;

    public LazyLogger(int unused) {}

    public Logger get() {
        Logger result = logger;
        if (result == null) {
            logger = result = Logger.getLogger(AsyncResultFuture.class.getName());
        }
        return result;
    }
}
