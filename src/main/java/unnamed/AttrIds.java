/*
 * Holds fixed int arrays named as attribute id groups for color state list items, font families
 * and font family fonts, plus one extra group. The arrays are public, so writing an element
 * changes it for every user.
 */
package unnamed;

public abstract class AttrIds {

    public static final int[] COLOR_STATE_LIST_ITEM = {16843173, 16843551, 16844359, 2130968625, 2130968845};
    public static final int[] FONT_FAMILY = {2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810,
            2130968811, 2130968812};
    public static final int[] FONT_FAMILY_FONT = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968803, 2130968813,
            2130968814, 2130968815, 2130969071};

    /**
     * Its three values also appear in FONT_FAMILY and FONT_FAMILY_FONT.
     */
    public static final int[] ATTRS_EXTRA = {2130968811, 2130968812, 2130968814};

}
