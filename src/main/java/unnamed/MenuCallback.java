/*
 * Implementers receive the MenuModel concerned, so one callback can serve several menus.
 */
package unnamed;

/** Told when a menu closes or opens a submenu. */
public interface MenuCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusClosing);

    boolean onOpenSubMenu(MenuModel menu);
}
