/*
 * Holds the dialog a screen shows; the field stays null until something assigns it.
 */
package unnamed;

/** A screen showing a dialog. */
public class DialogScreen {
    public ClosableDialog dialog;
}
