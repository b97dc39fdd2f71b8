package unnamed;

/** Forgets the delegate's open sheet once it closed. */
public final class PermissionChecker {
    public final FilePickerDelegate delegate;

    public PermissionChecker(FilePickerDelegate delegate) {
        this.delegate = delegate;
    }

    public void reset() {
        delegate.albumSheet = null;
        delegate.pendingPickCall = null;
    }
}
