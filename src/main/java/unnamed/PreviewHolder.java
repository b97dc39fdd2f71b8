/*
 * Passes its HolderContext to HolderBase and exposes a static MessageCallbacks created with 14.
 */
package unnamed;

public final class PreviewHolder extends HolderBase {
    public static final MessageCallbacks FACTORY = new MessageCallbacks(14);

    public PreviewHolder(HolderContext context) {
        super(context);
    }
}
