/*
 * Keeps the HolderContext a holder is bound to in one final field.
 */
package unnamed;

/** Base of holders bound to a context. */
public class HolderBase {
    public final HolderContext context;

    public HolderBase(HolderContext context) {
        this.context = context;
    }
}
