/*
 * Derives the media sheet's colours from a single dark-mode flag at construction. The sizes, the
 * accent and on-accent colours and the badge colours are the same in both modes. Colour ints are
 * ARGB, so the top byte is alpha.
 */
package unnamed;

/** Colours (ARGB) and sizes (dp) of the media sheet and preview, light or dark. */
public final class PickerTheme {
    public final boolean darkMode;
    public final float cornerRadius = 20.0F;
    public final float gridSpacing = 2.0F;
    public final int scrimColor;
    public final int sheetBackground;
    public final int handleColor;
    public final int surfaceColor;
    public final int secondaryTextColor;
    public final int titleColor;
    public final int accentColor = 0xFF2F80ED;
    public final int onAccentColor = 0xFFFFFFFF;
    public final int iconColor;
    public final int bubbleTextColor;
    public final int bubbleBackground;
    /** Unselected badge fill and stroke. */
    public final int fillColor = 0x33000000;
    public final int strokeColor = 0xFFFFFFFF;

    public PickerTheme(boolean darkMode) {
        this.darkMode = darkMode;
        // Dark mode uses a heavier scrim: alpha 0x99, against 0x66 in light mode.
        scrimColor = darkMode ? 0x99000000 : 0x66000000;
        sheetBackground = darkMode ? 0xFF121212 : 0xFFFFFFFF;
        handleColor = darkMode ? 0x66FFFFFF : 0x33000000;
        surfaceColor = darkMode ? 0xFF1E1E1E : 0xFFF4F4F4;
        secondaryTextColor = darkMode ? 0xB3FFFFFF : 0x99000000;
        titleColor = darkMode ? 0xFFFFFFFF : 0xFF111111;
        // Icons take the title colour, so both follow the mode together.
        iconColor = titleColor;
        bubbleTextColor = darkMode ? 0xFF111111 : 0xFFFFFFFF;
        // The bubble inverts with the mode: near-opaque dark (alpha 0xE6) in light mode, opaque
        // light in dark mode, with the text colour flipped to match.
        bubbleBackground = darkMode ? 0xFFEEEEEE : 0xE6222222;
    }
}
