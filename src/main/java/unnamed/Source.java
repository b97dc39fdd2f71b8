/*
 * Immutable text track style: a font scale, int colors, edge and window settings, font family and
 * style, and custom data as a JSON string. All of them are set once by the constructor, and
 * parcels produce instances through a TypedParcelCreator of kind 5.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedParcelCreator kind 5: text track style. */
public final class Source {
    public static final Parcelable.Creator<Source> CREATOR = new TypedParcelCreator(5);
    public final float fontScale;
    public final int foregroundColor;
    public final int backgroundColor;
    public final int edgeType;
    public final int edgeColor;
    public final int windowType;
    public final int windowColor;
    public final int windowCornerRadius;
    /**
     * fontFamily and customDataJson are the only reference fields, and either may be null since
     * nothing checks them.
     */
    public final String fontFamily;
    public final int fontGenericFamily;
    public final int fontStyle;
    public final String customDataJson;

    public Source(float fontScale, int foregroundColor, int backgroundColor, int edgeType, int edgeColor, int windowType, int windowColor, int windowCornerRadius, String fontFamily, int fontGenericFamily, int fontStyle, String customDataJson) {
        this.fontScale = fontScale;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.windowType = windowType;
        this.windowColor = windowColor;
        this.windowCornerRadius = windowCornerRadius;
        this.fontFamily = fontFamily;
        this.fontGenericFamily = fontGenericFamily;
        this.fontStyle = fontStyle;
        this.customDataJson = customDataJson;
    }
}
