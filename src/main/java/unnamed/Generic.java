/*
 * An immutable holder of three ints and a boolean, all set once by the constructor.
 */
package unnamed;

/** SafeParcelable model read by TypedCreator kind 29: four values read by the default kind. */
public final class Generic {
    public final int first;
    public final int second;
    public final int third;
    public final boolean flag;

    public Generic(int first, int second, int third, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }
}
