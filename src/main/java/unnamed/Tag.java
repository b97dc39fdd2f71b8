/*
 * Immutable holder whose only state is the string given at construction.
 */
package unnamed;

/** SafeParcelable model read by TypedCreator kind 16: single string. */
public final class Tag {
    public final String value;

    public Tag(String value) {
        this.value = value;
    }
}
