/*
 * Holds a fixed group of action items, kept as the array given to the varargs constructor.
 */
package unnamed;

public final class ActionSet {
    public final ActionItem[] items;

    public ActionSet(ActionItem... items) {
        this.items = items;
    }
}
