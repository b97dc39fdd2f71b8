/*
 * Immutable triple fixed at construction; equality is by identity, since equals is not overridden.
 */
package unnamed;

/** SafeParcelable model read by TypedParcelCreator kind 24: string, int, string. */
public final class NamedInt {
    public final String name;
    public final int value;
    public final String extra;

    public NamedInt(String name, int value, String extra) {
        this.name = name;
        this.value = value;
        this.extra = extra;
    }
}
