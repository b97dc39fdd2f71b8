/*
 * Immutable holder: the long is set once in the constructor and never changes.
 */
package unnamed;

/** SafeParcelable model read by TypedParcelCreator kind 8: one long. */
public final class LongValue {
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
