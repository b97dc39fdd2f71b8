/*
 * Holds the menu and the inflater it builds rows with; both are fixed at construction.
 */
package unnamed;

import android.view.LayoutInflater;

/** Shows a menu's non-action items as a list. */
public class MenuListPresenter {
    public final MenuModel menu;
    public final LayoutInflater inflater;

    public MenuListPresenter(MenuModel menu, LayoutInflater inflater) {
        this.menu = menu;
        this.inflater = inflater;
    }
}
