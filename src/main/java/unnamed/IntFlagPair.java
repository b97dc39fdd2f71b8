/*
 * Immutable int with two independent booleans, all set once in the constructor in the order value,
 * first, second.
 */
package unnamed;

/** SafeParcelable model read by TypedParcelCreator kind 13: int with two flags. */
public final class IntFlagPair {
    public final int value;
    public final boolean first;
    public final boolean second;

    public IntFlagPair(int value, boolean first, boolean second) {
        this.value = value;
        this.first = first;
        this.second = second;
    }
}
