/*
 * Immutable pair of an int and a boolean, set once in the constructor.
 */
package unnamed;

/** SafeParcelable model read by TypedParcelCreator kind 12: int with a flag. */
public final class IntFlag {
    public final int value;
    public final boolean flag;

    public IntFlag(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
