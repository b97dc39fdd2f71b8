/*
 * A mutable int holder that callers share so they can count down outstanding writes.
 */
package unnamed;

/** Number of async file writes of one drag out still awaited from Dart. */
public final class PendingCounter {
    public int count;
}
