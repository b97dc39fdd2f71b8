/*
 * visible starts true and isAction false, so a new entry lands among MenuModel's non-action items.
 */
package unnamed;

/** One menu item. */
public class MenuEntry {
    public final CharSequence title;
    public boolean visible = true;
    public boolean isAction;

    public MenuEntry(CharSequence title) {
        this.title = title;
    }
}
