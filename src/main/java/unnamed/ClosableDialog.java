/*
 * Implementers close themselves through finish, told whether the user confirmed.
 */
package unnamed;

/** A dialog that can be finished. */
public interface ClosableDialog {
    void finish(boolean confirmed);
}
