/*
 * Clears the delegate's album sheet and pending pick call, so a later pick starts without the
 * closed sheet's state.
 */
package unnamed;

/** Forgets the delegate's open sheet once it closed. */
public final class PickerSessionReset {
    public final FilePickerDelegate delegate;

    public PickerSessionReset(FilePickerDelegate delegate) {
        this.delegate = delegate;
    }

    public void reset() {
        delegate.albumSheet = null;
        delegate.pendingPickCall = null;
    }
}
