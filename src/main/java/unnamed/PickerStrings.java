/*
 * Resolves each label of the sheet and preview from the map Dart sends. Any key that is missing or
 * not a string keeps its English default. All texts are fixed at construction and never change
 * afterwards.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/** Texts of the media sheet and preview; Dart passes them by these names. */
public final class PickerStrings {
    public final String allMediaLabel;
    public final String allVideosLabel;
    public final String defaultTitle;
    public final String confirm;
    public final String emptyAlbum;
    /** Contains "{max}". */
    public final String maxSelectionMessage;
    public final String limitedAccessMessage;
    public final String manageAccess;
    public final String permissionRequired;
    public final String grantPermission;
    /** The "more" menu's row, which opens the system picker. */
    public final String systemPicker;

    public PickerStrings(Map<String, Object> texts) {
        // A null map is treated as empty, so every label takes its default.
        Map<String, Object> t = texts == null ? Collections.emptyMap() : texts;
        allMediaLabel = text(t, "allMediaLabel", "All media");
        allVideosLabel = text(t, "allVideosLabel", "All videos");
        defaultTitle = text(t, "defaultTitle", "Recents");
        confirm = text(t, "confirm", "Confirm");
        emptyAlbum = text(t, "emptyAlbum", "No media");
        // The default also contains the {max} placeholder, so it has the same form as a custom
        // message.
        maxSelectionMessage = text(t, "maxSelectionMessage", "Select up to {max} items");
        limitedAccessMessage = text(t, "limitedAccessMessage", "Access is limited to selected media");
        manageAccess = text(t, "manageAccess", "Manage");
        permissionRequired = text(t, "permissionRequired", "Allow access to your photos and videos");
        grantPermission = text(t, "grantPermission", "Allow access");
        systemPicker = text(t, "systemPicker", "Browse more");
    }

    /**
     * instanceof also rejects null and non-string values such as numbers, e.g. a confirm value of
     * 5 gives "Confirm".
     */
    private static String text(Map<String, Object> texts, String key, String fallback) {
        Object value = texts.get(key);
        return value instanceof String ? (String) value : fallback;
    }
}
