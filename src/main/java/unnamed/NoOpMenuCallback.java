/*
 * MenuCallback whose methods do nothing: onCloseMenu ignores its arguments and onOpenSubMenu
 * returns false. It exposes twenty-six shared constants that are separate objects but behave the
 * same, so callers can pass any of them where a callback is required.
 */
package unnamed;

public final class NoOpMenuCallback implements MenuCallback {
    /**
     * Each constant is its own instance, so they differ under == and equals, since equals is not
     * overridden, even though they all behave alike.
     */
    public static final NoOpMenuCallback NO_OP_1 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_2 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_3 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_4 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_5 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_6 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_7 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_8 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_9 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_10 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_11 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_12 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_13 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_14 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_15 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_16 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_17 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_18 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_19 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_20 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_21 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_22 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_23 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_24 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_25 = new NoOpMenuCallback();
    public static final NoOpMenuCallback NO_OP_26 = new NoOpMenuCallback();


    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusClosing) {
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        return false;
    }
}
