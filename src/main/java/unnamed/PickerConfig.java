/*
 * Immutable options for the media sheet. from builds them out of a Flutter MethodCall's arguments,
 * together with the caller's multi-select flag and media kind. Absent arguments fall back to
 * defaults, and the strings and theme are built from the same call.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;

/** Options of the in-app media sheet, read from the showMediaPicker call. */
public final class PickerConfig {
    /** "image", "video" or "media". */
    public final String mediaType;
    /**
     * Always at least 1 when built by from.
     */
    public final int spanCount;
    public final boolean multiSelect;
    /**
     * Null means there is no limit on how many items can be selected.
     */
    public final Integer maxSelection;
    public final boolean showAllMediaHeader;
    public final boolean showMoreMenu;
    public final PickerStrings strings;
    public final PickerTheme theme;

    public PickerConfig(String mediaType, int spanCount, boolean multiSelect, Integer maxSelection,
                        boolean showAllMediaHeader, boolean showMoreMenu, PickerStrings strings, PickerTheme theme) {
        this.mediaType = mediaType;
        this.spanCount = spanCount;
        this.multiSelect = multiSelect;
        this.maxSelection = maxSelection;
        this.showAllMediaHeader = showAllMediaHeader;
        this.showMoreMenu = showMoreMenu;
        this.strings = strings;
        this.theme = theme;
    }

    public static PickerConfig from(MethodCall call, boolean allowMultiple, MediaKind kind) {
        // Integers decode from the codec as Integer or Long, so both are read through Number.
        Number span = call.argument("spanCount");
        Number max = call.argument("maxSelection");
        // Defaults: span is 4 when absent and otherwise at least 1 (0 or -2 become 1), and
        // maxSelection stays null when absent. showAllMediaHeader is on unless it is explicitly
        // false, while showMoreMenu and darkMode are on only when explicitly true. Any kind other
        // than IMAGE or VIDEO maps to "media".
        return new PickerConfig(
                kind == MediaKind.IMAGE ? "image" : kind == MediaKind.VIDEO ? "video" : "media",
                span == null ? 4 : Math.max(1, span.intValue()),
                allowMultiple,
                max == null ? null : max.intValue(),
                !Boolean.FALSE.equals(call.argument("showAllMediaHeader")),
                Boolean.TRUE.equals(call.argument("showMoreMenu")),
                new PickerStrings(call.argument("strings")),
                new PickerTheme(Boolean.TRUE.equals(call.argument("darkMode"))));
    }
}
