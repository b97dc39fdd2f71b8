/*
 * Works out the picker's media read access from runtime permission grants, picking the permissions
 * by API level. It also turns status names into the lower-case strings sent to Dart. channel is an
 * optional message channel kept for permission change messages.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import io.flutter.plugin.common.BasicMessageChannel;

/** Media permission state for the picker; channel (when set) receives permission changes. */
public final class PermissionHandler {
    public BasicMessageChannel<Object> channel;

    /** The media-read status the sheet works with; type is "image", "video" or "media". */
    public static PermissionStatus checkStatus(Activity activity, String type) {
        // Before API 33 a single storage permission covers both images and videos, so type does
        // not matter here.
        if (Build.VERSION.SDK_INT < 33) {
            return granted(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ? PermissionStatus.GRANTED : PermissionStatus.DENIED;
        }
        boolean images = granted(activity, Manifest.permission.READ_MEDIA_IMAGES);
        boolean videos = granted(activity, Manifest.permission.READ_MEDIA_VIDEO);
        // Full access needs only the permission that matches type; "media" or any other value
        // needs both, e.g. images granted and videos denied gives false for "media".
        boolean full = "image".equals(type) ? images : "video".equals(type) ? videos : images && videos;
        if (full) {
            return PermissionStatus.GRANTED;
        }
        // From API 34 the user can grant access to selected items only, and that partial grant
        // maps to LIMITED rather than DENIED.
        if (Build.VERSION.SDK_INT >= 34 && granted(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
            return PermissionStatus.LIMITED;
        }
        return PermissionStatus.DENIED;
    }

    /** The message sent for a permission name: its status name in lower case. */
    public static String toPermission(String status) {
        // Locale.ROOT keeps the lower-casing the same whatever the device language, e.g. GRANTED
        // becomes granted; null passes through.
        return status == null ? null : status.toLowerCase(java.util.Locale.ROOT);
    }

    private static boolean granted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
