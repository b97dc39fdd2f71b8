/*
 * Captures the delegate, the multiple-selection flag and the media kind at construction; open
 * forwards the two settings to the delegate each time it is called.
 */
package unnamed;

/** The sheet's "more" row: hands the pending pick to the system photo picker. */
public final class SystemPickerLauncher {
    public final FilePickerDelegate delegate;
    public final boolean allowMultiple;
    public final MediaKind kind;

    public SystemPickerLauncher(FilePickerDelegate delegate, boolean allowMultiple, MediaKind kind) {
        this.delegate = delegate;
        this.allowMultiple = allowMultiple;
        this.kind = kind;
    }

    public void open() {
        delegate.launchSystemPicker(allowMultiple, kind);
    }
}
