/*
 * Immutable triple of an int kind and two untyped objects, all fixed at construction.
 */
package unnamed;

/** A value with its kind and label. */
public final class KindedPair {
    public final int kind;
    public final Object value;
    public final Object label;

    public KindedPair(int kind, Object value, Object label) {
        this.kind = kind;
        this.value = value;
        this.label = label;
    }
}
